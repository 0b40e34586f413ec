/*
 * Logging helpers whose log methods discard their input, plus a mapper from numeric ad error codes
 * to readable names.
 */
package com.google.androidx;

public class AdLogUtil {

    public static void logException(Exception e){
    }

    public static void log(String tag, String msg){
    }

    public static String getErrorCodeName(int errorCode){
        String result;
        switch (errorCode){
            case 0:
                result = "ERROR_CODE_INTERNAL_ERROR";
                break;
            case 1:
                result = "ERROR_CODE_INVALID_REQUEST";
                break;
            case 2:
                result = "ERROR_CODE_NETWORK_ERROR";
                break;
            case 3:
                result = "ERROR_CODE_NO_FILL";
                break;

            // Codes outside 0 to 3 get a generic name carrying the raw number; for example, 7
            // becomes Error_Valid_Code(7).
            default:
                result = "Error_Valid_Code("+errorCode+")";
        }
        return result;
    }
}
