package com.velvetec.precheck.network.object;

public class GetConfigurationRequest extends BaseRequest {

    public GetConfigurationRequest(String licenseKey, String secretKey) {
        super(licenseKey, secretKey);
    }
}
