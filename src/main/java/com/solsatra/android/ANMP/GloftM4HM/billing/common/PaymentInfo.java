package com.solsatra.android.ANMP.GloftM4HM.billing.common;

/**
 * Holds the token, user name, key parts, code, check digits, serial and
 * signed data of a payment
 * 
 */
public final class PaymentInfo {

    /**
     * The token
     */
    private String token = null;
    /**
     * The user name
     */
    private String userName = null;
    /**
     * The first part of the key
     */
    private String keyPart1 = null;
    /**
     * The second part of the key
     */
    private String keyPart2 = null;
    /**
     * The third part of the key
     */
    private String keyPart3 = null;
    /**
     * The fourth part of the key
     */
    private String keyPart4 = null;
    /**
     * The code part
     */
    private String code = null;
    /**
     * The check digits part
     */
    private String checkDigits = null;
    /**
     * The serial number
     */
    private String serial = null;
    /**
     * The signed data
     */
    private String signedData = null;

    /**
     * @return the signedData
     */
    private String getSignedData() {
        return signedData;
    }

    /**
     * @param signedData the signedData to set
     */
    private void setSignedData(String signedData) {
        this.signedData = signedData;
    }
    
    /**
     * @param mToken the token to set
     */
    private void setToken(String mToken) {
        token = mToken;
    }

    /**
     * Checks that the signed data has exactly two parts separated by '@'
     * 
     * @return true is the data is correctly formatted
     */
    private boolean isSignedDataValid() {
        return this.signedData != null && this.signedData.split("\\@").length == 2;
    }
    
    /**
     * @return the token
     */
    private String getToken() {
        return token;
    }

    /**
     * @param mUserName the userName to set
     */
    private void setUserName(String mUserName) {
        userName = mUserName;
    }

    /**
     * @param mKeyPart the keyPart1 to set
     */
    private void setKeyPart1(String mKeyPart) {
        keyPart1 = mKeyPart;
    }
    
    /**
     * Validates the token
     * @return true if the token has more than three characters
     */
    private boolean isTokenValid() {
        return token != null && token.length() > 3;
    }
    
    /**
     * @return the userName
     */
    private String getUserName() {
        return userName;
    }

    /**
     * @param mKey_part2 the keyPart2 to set
     */
    private void setKeyPart2(String mKey_part2) {
        keyPart2 = mKey_part2;
    }

    /**
     * @param mKey_part3 the keyPart3 to set
     */
    private void setKeyPart3(String mKey_part3) {
        keyPart3 = mKey_part3;
    }
    
    /**
     * 
     * @return true if the user name is valid
     */
    private boolean isUserNameValid() {
        return userName != null && userName.length() > 3;
    }

    /**
     * @return the key
     */
    private String getKey() {
        if (keyPart1 == null || keyPart2 == null || keyPart3 == null
                || keyPart4 == null) {
            return null;
        }
        return keyPart1 + keyPart2 + keyPart3 + keyPart4;
    }

    /**
     * @param mKey_part4 the keyPart4 to set
     */
    private void setKeyPart4(String mKey_part4) {
        keyPart4 = mKey_part4;
    }

    /**
     * @return the keyPart4
     */
    private String getKeyPart4() {
        if (keyPart4 == null) {
            return null;
        }

        return keyPart4;
    }

    /**
     * @param mCode the code to set
     */
    private void setCode(String mCode) {
        code = mCode;
    }
    
    /**
     * @return the keyPart1
     */
    private String getKeyPart1() {
        return keyPart1;
    }

    /**
     * @param mCheck_digits the checkDigits to set
     */
    private void setCheckDigits(String mCheck_digits) {
        checkDigits = mCheck_digits;
    }
    
    /**
     * @return the keyPart2
     */
    private String getKeyPart2() {
        return keyPart2;
    }

    /**
     * @param mSerial the serial to set
     */
    private void setSerial(String mSerial) {
        serial = mSerial;
    }
    
    /**
     * @return the keyPart3
     */
    private String getKeyPart3() {
        return keyPart3;
    }

    /**
     * @return the keyPart4
     */
    private String getRawKeyPart4() {
        return keyPart4;
    }

    /**
     * Checks if the key is valid
     * 
     * @return true if all key parts are set and the key has at least 16
     * characters
     */
    private boolean isKeyValid() {
        return getKey() != null && getKey().length() >= 16;
    }

    /**
     * @return the code
     */
    private String getCode() {
        return code;
    }

    /**
     * Builds the short code from the code and the third and fourth check
     * digits
     * 
     * @return the short code
     */
    private String getShortCode() {
        if (code == null || checkDigits == null || checkDigits.length() < 4) {
            return null;
        }

        return code + checkDigits.substring(2, 4);
    }
    
    /**
     * @return the checkDigits
     */
    private String getCheckDigits() {
        return checkDigits;
    }

    /**
     * Checks if the short code is valid
     * 
     * @return true if the short code is at least four characters long
     */
    private boolean isShortCodeValid() {
        return getShortCode() != null && getShortCode().length() >= 4;
    }
    
    /**
     * @return the serial
     */
    private String getSerial() {
        return serial;
    }

    /**
     * Checks if the serial is valid
     * 
     * @return true if the serial has at least three characters
     */
    private boolean isSerialValid() {
        return serial != null && serial.length() >= 3;
    }

    /**
     * Checks the key, the short code and the serial
     * 
     * @return true if all three are valid
     */
    private boolean isKeyAndCodeValid() {
        return isKeyValid()
                && isShortCodeValid()
                && isSerialValid();
    }
    
    /**
     * Checks the key, code, serial, signed data, user name and token
     * 
     * @return true if all of them are valid
     */
    private boolean isFullyValid() {
        return isKeyAndCodeValid()
                && isSignedDataValid()
                && isUserNameValid()
                && isTokenValid();
    }
    
    /**
     * Checks everything except the token
     * 
     * @return true if the key, code, serial, signed data and user name are
     * valid
     */
    private boolean isPartiallyValid() {
        return isKeyAndCodeValid()
                && isSignedDataValid()
                && isUserNameValid();
    }
}
