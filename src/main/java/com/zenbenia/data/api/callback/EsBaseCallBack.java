package com.zenbenia.data.api.callback;

/**
 * All CallBack Base class, you don't need to use it.
 */
public abstract class EsBaseCallBack {

    /**
     * Subclasses attach their listener here; unRegister must detach that same listener.
     */
    public abstract void register();

    public abstract void unRegister();

}
