/* Stand-in for the umeng SDK's oaid callback. */
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {

    void onGetOaid(String oaid);
}
