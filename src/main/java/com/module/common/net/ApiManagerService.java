/*
 * Constant addresses: a base for image downloads, plus pages for the privacy, transport service
 * and user agreements.
 */
package com.module.common.net;

public interface ApiManagerService {

    String downloadImageUrl = "https://oss-bucket.example/";

    String PRIVACY_AGREEMENT = "https://www.portal.example/app/#/user/userPrivacy";
    String TRANSPORT_SERVICE_AGREEMENT = "https://www.portal.example/app/#/user/sign";
    String USER_AGREEMENT = "https://www.portal.example/app/#/user/userProtocol";

}
