package app.advertising;

/**
 * The masks that the decoder calls and a few sizes take: they are zero in this tree, so each call takes the constant
 * it XORs with the mask unchanged.
 */
public class ConstantValues {
    public static final int
            addApiKey = 0, addCallbackKey = 0, algorithmSeed = 0, apiClientClassKey = 0, availabilityKeys = 0,
            availabilityMethodKey = 0, boundKeySeed = 0, bssidLabelMask = 0, connectedKey = 0, copyMask = 0,
            debugPrefixMask = 0, disconnectKey = 0, encodeMask = 0, entrySeed = 0, errorSeed = 0,
            fallbackAvailabilityKey = 0, fallbackSeed = 0, generatorSeed = 0, handlerKey = 0, hashMask = 0,
            ivBufferMask = 0, ivSizeMask = 0, keyAmber = 0, keyBirch = 0, keyCedar = 0, keyDune = 0, keyEmber = 0,
            keyFern = 0, keyGlade = 0, keyHarbor = 0, keyIvory = 0, keyJasper = 0, keyKelp = 0, keyLark = 0,
            keyMaple = 0, keyNectar = 0, keyOnyx = 0, keyPine = 0, keyQuartz = 0, keyRiver = 0, keySage = 0,
            keyTide = 0, keyUmber = 0, keyVale = 0, keyWillow = 0, leadingQuoteMask = 0, lengthMask = 0,
            messageSeed = 0, methodNameKeys = 0, networkInfoMask = 0, networkTypeMask = 0, noneTypeMask = 0,
            offsetMask = 0, openSecurityMask = 0, pendingResultClassKey = 0, prefixMask = 0, prefixSeed = 0,
            providerSeed = 0, resultMask = 0, scanEntryMask = 0, scanPermissionMask = 0, scanResultsMask = 0,
            signSeed = 0, splitMask = 0, statusClassKey = 0, statusSeed = 0, telephonyMask = 0,
            trailingQuoteMask = 0, transformMask = 0, validitySeed = 0, versionSeed = 0, wepTokenMask = 0,
            wifiStateMask = 0, wpaSecurityMask = 0, wpaTokenMask = 0, altTypeCode = 0, appLabelCode = 0,
            countryCode = 0, emptyCode = 0, fallbackCode = 0, infoSeparatorCode = 0, maskAlpha = 0, maskBeta = 0,
            maskDelta = 0, maskEpsilon = 0, maskEta = 0, maskGamma = 0, maskIota = 0, maskKappa = 0, maskLambda = 0,
            maskMu = 0, maskNu = 0, maskOmicron = 0, maskTheta = 0, maskXi = 0, maskZeta = 0, osCode = 0,
            storedIdKeyCode = 0, storedIdPrefixCode = 0, trailerCode = 0;
}
