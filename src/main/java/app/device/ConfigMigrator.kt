/*
 * Brings stored device configuration up to schema version 2. checkSchema reads the version from
 * greyBox, treating a missing value as 0, runs the matching legacy migration and then records 2.
 * Version 0 rebuilds an InMobileConfig from separate clearBox and greyBox entries, moves the old
 * registered flag into two new flags and deletes the old keys. Version 1 rebuilds the config from
 * one stored JSON object. Each rebuild catches and logs its own failure, so the schema is still
 * marked 2 and the migration is not tried again.
 */
package app.device

import com.belnevio.InMobileConfig
import com.belnevio.InMobileServerKeys
import kotlinx.serialization.builtins.ByteArraySerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

class ConfigMigrator(
    private val clearBox: StorageAccessor,
    @Suppress("DEPRECATION") private val greyBox: GreyStorageBox,
    private val stateDao: ConfigStore2
) {
    @Suppress("SpellCheckingInspection")
    @Deprecated(message = "")
    private companion object {
        /**
         * greyBox key holding the schema number; checkSchema treats 2 as current.
         */
        const val SCHEMA_KEY = "i_schema"

        val OLD_1_8_12_CONFIG = "K9M4b(q"
        val OLD_1_8_12_PUBKEY = "Q@843cU"
        val OLD_1_8_12_REPLKEY = "L0D4^32"
        val OLD_1_8_12_REGISTERED = "a_registeredState"
        val OLD_1_8_12_ADVERTID = "a_advertId"

        val REPLICATING_CHANNEL_ADOPTION = "b_registeredState"
        val REPLICATING_CHANNEL_EXPECTED = "b_instructionSetReceived"

        val OLD_10_8_KEYS = "s_initParams"
    }

    fun checkSchema() {
        val schemaVersion = greyBox.getInt(SCHEMA_KEY) ?: 0
        // Any value other than 2 runs the migrations. A stored value above 1 matches no branch in
        // migrateLegacyConfig, so it is only overwritten with 2.
        if(schemaVersion != 2) {
            runMigrations(schemaVersion)
            // Written after runMigrations whether or not a rebuild succeeded, because failures are
            // caught inside migrateLegacyConfig and never reach this call.
            greyBox.putInt(SCHEMA_KEY, 2)
        }
    }

    private fun runMigrations(schemaVersion: Int) {
        migrateLegacyConfig(schemaVersion)
    }

    private fun migrateLegacyConfig(schemaVersion: Int) {
        // Version 0, or any negative value, takes the pre-10.8 path.
        if(schemaVersion < 1) {
            //pre-10.8
            val binary = clearBox.getString(OLD_1_8_12_CONFIG)
            // Without the old config string no config is written. The flag move and key cleanup
            // below still run.
            if (binary != null) {
                runCatching {
                    // If the server keys are missing, requireNotNull throws inside runCatching. No
                    // config is written and the failure goes to onFailure.
                    val keys = requireNotNull(clearBox.getValue(OLD_1_8_12_PUBKEY, InMobileServerKeys.serializer()))
                    val app = clearBox.getString(OLD_1_8_12_REPLKEY)
                        .takeIf { s -> s != "null" }
                    val advertId = greyBox.getString(OLD_1_8_12_ADVERTID)
                    stateDao.setConfig(
                        InMobileConfig(
                            binary,
                            keys,
                            app,
                            advertId
                        )
                    )
                }.onFailure {
                    LOG.warn("InMobileConfig could not be upgraded from pre-10.8 form")
                    LOG.error(it)
                }
            } else {
                LOG.info("No pre-10.8 InMobile configuration identified; no migration required")
            }

            if (greyBox.contains(OLD_1_8_12_REGISTERED)) {
                // Only a stored true sets both replicating-channel flags. A stored false just
                // drops the old key.
                if (greyBox.getBoolean(OLD_1_8_12_REGISTERED) == true) {
                    greyBox.putBoolean(REPLICATING_CHANNEL_ADOPTION, true)
                    greyBox.putBoolean(REPLICATING_CHANNEL_EXPECTED, true)
                }
                greyBox.remove(OLD_1_8_12_REGISTERED)
            }

            // These removals run whether the rebuild above succeeded or failed, so the old entries
            // are gone after one pass.
            clearBox.remove(OLD_1_8_12_REPLKEY)
            clearBox.remove(OLD_1_8_12_CONFIG)
            clearBox.remove(OLD_1_8_12_PUBKEY)
            greyBox.remove(OLD_1_8_12_ADVERTID)
            clearBox.remove("a_publicSDKToServerKey")
            clearBox.remove("a_publicVerificationKey")

        } else if(schemaVersion == 1) {

            // previous 10.8 configurations need to be rebuilt
            runCatching {
                // A missing JSON object throws, so the onFailure branch logs it and stateDao is
                // not touched.
                val keysJson = greyBox.getValue(OLD_10_8_KEYS, JsonObject.serializer())
                    ?: throw IllegalStateException("No previous config found")

                val configBinary = checkNotNull(keysJson["accountGuid"]?.jsonPrimitive?.content)
                // Each server key is stored as a JSON byte array. It is read with
                // ByteArraySerializer, then passed to Codec.toBase64 to get the string form
                // InMobileServerKeys takes.
                val encryptionKey = Codec.toBase64(Json.decodeFromJsonElement(ByteArraySerializer(), checkNotNull(keysJson["serverEncryptionPubKey"])))
                val signingKey = Codec.toBase64(Json.decodeFromJsonElement(ByteArraySerializer(), checkNotNull(keysJson["serverSigningPubKey"])))
                // Only the two key strings come from storage. The algorithm names and the
                // remaining arguments are fixed here.
                val serverKeys = InMobileServerKeys(
                    encryptionKey,
                    "RSA",
                    null,
                    "dummy",
                    "RSA-PSS-SHA256",
                    signingKey,
                    "RSA"
                )
                // As on the pre-10.8 path, the text "null" counts as no application id.
                val appId = keysJson["applicationId"]?.jsonPrimitive?.content.takeIf { it != "null" }
                val advertId = keysJson["advertisingId"]?.jsonPrimitive?.content

                stateDao.setConfig(
                    InMobileConfig(
                        configBinary,
                        serverKeys,
                        appId,
                        advertId
                    )
                )
            }.onFailure {
                LOG.warn("InMobileConfig could not be upgraded from 10.8 form")
                LOG.error(it)
            }
        }
    }
}
