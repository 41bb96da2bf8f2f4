/*
 * Stand-in for the Bmob SDK's cloud-code listener (see AsyncCustomEndpoints): done gets the
 * function's reply, or null and the failure.
 */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class CloudCodeListener {
    public abstract void done(Object result, BmobException e);
}
