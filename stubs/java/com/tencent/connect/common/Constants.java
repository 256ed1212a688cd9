// Stand-in for the QQ open SDK's Constants (QQ sign-in and sharing; not served here): the request code of a QQ sign-in.
package com.tencent.connect.common;

public class Constants {

    public static final int REQUEST_LOGIN = 11101;
}
