package app.device

import android.content.Context
import android.net.sip.SipManager

/** Reports through `SipManager.isVoipSupported(Context)` whether VoIP is supported. */
internal class VoipSupportLambda(private val context: Context) {
    
    /** Checks VoIP support via SipManager. */
    suspend fun checkVoipSupport(): String {
        // The Boolean from SipManager is turned into text by BooleanText.of, so callers get a
        // String.
        return BooleanText.of(SipManager.isVoipSupported(context))
    }
}
