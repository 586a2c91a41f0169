// Stand-in for the Mengyou channel SDK (not served by any registry): the callbacks it answers with.
package com.mengyousdk.lib;

public interface LSListener {

    void init(int errorCode, String msg);

    void login(int errorCode, String msg);

    void logout();

    void exit();

    void paySuccess(int errorCode, String msg);

    void payCancel();
}
