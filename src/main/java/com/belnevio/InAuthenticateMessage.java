package com.belnevio;

import app.device.InAuthenticateMessageSerializer;
import com.belnevio.sse.models.CustomerMessage;
import kotlinx.serialization.KSerializer;

/** A message the server holds for the customer; the response to it goes back under confirmationID. */
public class InAuthenticateMessage {
    private final String messageId;
    private final long ts;
    private final CustomerMessage message;
    private final String type;
    private final String date;
    private final String contentType;
    private final String confirmationID;
    private final String priority;

    public InAuthenticateMessage(String messageId, long ts, CustomerMessage message, String type, String date,
                                 String contentType, String confirmationID, String priority) {
        this.messageId = messageId;
        this.ts = ts;
        this.message = message;
        this.type = type;
        this.date = date;
        this.contentType = contentType;
        this.confirmationID = confirmationID;
        this.priority = priority;
    }

    public static KSerializer<InAuthenticateMessage> serializer() { return InAuthenticateMessageSerializer.INSTANCE; }

    public String getMessageId() { return messageId; }

    public long getTs() { return ts; }

    public CustomerMessage getMessage() { return message; }

    public String getType() { return type; }

    public String getDate() { return date; }

    public String getContentType() { return contentType; }

    public String getConfirmationID() { return confirmationID; }

    public String getPriority() { return priority; }
}
