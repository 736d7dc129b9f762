package app.device

/**
 * PreferenceStoreBase backed by the given storage.
 */
class StorageAccessor(storage: SecureStorage) : PreferenceStoreBase(storage)
