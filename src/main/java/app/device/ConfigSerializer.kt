/*
 * Converts InMobileConfig to and from any kotlinx.serialization format as an eight-element
 * structure. The descriptor fixes each element's name, index and optionality, and childSerializers
 * lists the element serializers in that same index order. Encoding opens a structure and hands the
 * fields to InMobileConfig's own write method. Decoding reads the elements either in fixed order
 * or by index, records each element present as a bit in a mask, and builds the object through a
 * constructor that takes the mask first.
 */
package app.device

import com.belnevio.InMobileConfig
import com.belnevio.InMobileServerKeys
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ConfigSerializer : GeneratedSerializer<InMobileConfig> {
    /**
     * Element indices 0 to 7 follow the order of the addElement calls below, and the branches and
     * bit positions in deserialize depend on that order; the count of 8 must match the number of
     * elements added.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.belnevio.InMobileConfig", this, 8).apply {
            // The second argument marks optionality: accountID and serverKeys are required, while
            // the six elements from appID on are optional.
            addElement("accountID", false)
            addElement("serverKeys", false)
            addElement("appID", true)
            addElement("advertisingID", true)
            addElement("registerURL", true)
            addElement("logURL", true)
            addElement("sigListUpdateInterval", true)
            addElement("burstURL", true)
        }

    /**
     * Entry i is the serializer for descriptor element i; element 6 is a nullable Int and every
     * other optional element is a nullable String.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(),
            InMobileServerKeysSerializer,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Int.serializer().nullable,
            String.serializer().nullable,
        )

    override fun serialize(encoder: Encoder, value: InMobileConfig) {
        with(encoder) {
            beginStructure(descriptor).let { c ->
                InMobileConfig.`write$Self$inmobile_fullNormalRelease`(value, c, descriptor)
                c.endStructure(descriptor)
            }
        }
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun deserialize(decoder: Decoder): InMobileConfig {
        val c = decoder.beginStructure(descriptor)

        // Each value starts as null, so an element that never appears stays null in the
        // constructor call. By index, locationString holds appID, verificationURL holds
        // advertisingID and refreshRate holds sigListUpdateInterval.
        var myAccountID: String? = null
        var myServerKeys: InMobileServerKeys? = null
        var locationString: String? = null
        var verificationURL: String? = null
        var registerURL: String? = null
        var logURL: String? = null
        var refreshRate: Int? = null
        var burstURL: String? = null
        // Bit mask of the elements that were present in the input
        var seen = 0

        // In sequential mode all eight elements are read once in index order with no presence
        // checks, so this path never skips an optional element.
        if (c.decodeSequentially()) {
            myAccountID = c.decodeStringElement(descriptor, 0)
            myServerKeys = c.decodeSerializableElement(descriptor, 1, InMobileServerKeysSerializer, null)
            locationString = c.decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
            verificationURL = c.decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
            registerURL = c.decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
            logURL = c.decodeNullableSerializableElement(descriptor, 5, String.serializer(), null)
            refreshRate = c.decodeNullableSerializableElement(descriptor, 6, Int.serializer(), null)
            burstURL = c.decodeNullableSerializableElement(descriptor, 7, String.serializer(), null)
            // 255 is binary 11111111, which is one bit per element and marks all eight as present.
            seen = 255
        } else {
            // In keyed mode elements may arrive in any order. A repeated key is decoded again with
            // the earlier value passed as previous value, and its bit stays set. Any index outside
            // 0 to 7, such as UNKNOWN_NAME, throws UnknownFieldException.
            while (true) {
                when (val i = c.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    // Bit n of seen marks element n; input holding only accountID and serverKeys
                    // leaves seen = 1 or 2 = 3.
                    0 -> {
                        myAccountID = c.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        myServerKeys =
                            c.decodeSerializableElement(descriptor, 1, InMobileServerKeysSerializer, myServerKeys)
                        seen = seen or 2
                    }
                    2 -> {
                        locationString =
                            c.decodeNullableSerializableElement(
                                descriptor,
                                2,
                                String.serializer(),
                                locationString
                            )
                        seen = seen or 4
                    }
                    3 -> {
                        verificationURL =
                            c.decodeNullableSerializableElement(
                                descriptor,
                                3,
                                String.serializer(),
                                verificationURL
                            )
                        seen = seen or 0x8
                    }
                    4 -> {
                        registerURL =
                            c.decodeNullableSerializableElement(
                                descriptor,
                                4,
                                String.serializer(),
                                registerURL
                            )
                        seen = seen or 0x10
                    }
                    5 -> {
                        logURL =
                            c.decodeNullableSerializableElement(descriptor, 5, String.serializer(), logURL)
                        seen = seen or 0x20
                    }
                    6 -> {
                        refreshRate =
                            c.decodeNullableSerializableElement(descriptor, 6, Int.serializer(), refreshRate)
                        seen = seen or 0x40
                    }
                    7 -> {
                        burstURL =
                            c.decodeNullableSerializableElement(descriptor, 7, String.serializer(), burstURL)
                        seen = seen or 0x80
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        // Closes the structure opened by beginStructure, after the last element has been read.
        c.endStructure(descriptor)

        // The arguments are the mask, then the eight values in descriptor order, then null.
        return InMobileConfig(
            seen,
            myAccountID,
            myServerKeys,
            locationString,
            verificationURL,
            registerURL,
            logURL,
            refreshRate,
            burstURL,
            null,
        )
    }
}
