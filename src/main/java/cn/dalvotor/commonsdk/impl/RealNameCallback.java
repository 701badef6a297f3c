/*
 * Logs the result of a Matrix dispatcher request and does nothing else.
 */
package cn.dalvotor.commonsdk.impl;

import cn.dalvotor.commonsdk.util.Logger;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

class RealNameCallback implements IDispatcherCallback {

	@Override
	public void onFinished(String data) {
		Logger.d("goRealName "+data);
	}

}
