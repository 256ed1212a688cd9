// Stand-in for the QQ open SDK's IUiListener (QQ sign-in and sharing; not served here): how a QQ call answers.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
