/*
 * Entry screen opened through the XTC share API. Each incoming intent, from onCreate or
 * onNewIntent, goes to a new XTCCallbackImpl that calls back into onReq or onResp. onReq hands the
 * request's extra info to RouterFactory, routes to the parsed target and then closes this screen.
 */
package com.lordaren.karaokewatch.module.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lordaren.karaokewatch.common.reporter.click.ClickReportManager;
import com.lordaren.lib_log.LogManager;
import com.xtc.shareapi.share.communication.BaseResponse;
import com.xtc.shareapi.share.communication.ShowMessageFromXTC;
import com.xtc.shareapi.share.interfaces.IResponseCallback;
import com.xtc.shareapi.share.manager.XTCCallbackImpl;

public class ThirdStartActivity extends Activity implements IResponseCallback {
    private final String tag = "ThirdStartActivity";

    private XTCCallbackImpl xtcCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogManager.debug(tag, "onCreate");

        xtcCallback = new XTCCallbackImpl();
        xtcCallback.handleIntent(getIntent(), this);
        // The pull source is reported only on creation, so an intent delivered to onNewIntent is
        // handled without this report.
        ClickReportManager.getInstance().pullSourceReporter.reportPullSource("xiaotiancai_share");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogManager.debug(tag, "onNewIntent");
        xtcCallback = new XTCCallbackImpl();
        xtcCallback.handleIntent(intent, this);
    }

    @Override
    public void onReq(ShowMessageFromXTC.Request request) {
        if (request == null) {
            // A null request returns before finish, so the screen stays open.
            return;
        }
        LogManager.debug(tag, "getExtInfo:" + request.getExtInfo());
        String extInfo = request.getExtInfo();

        RouterFactory.Companion.parse(extInfo).route();
        finish();
    }

    @Override
    public void onResp(boolean b, BaseResponse baseResponse) {
        // A response is only logged and causes no navigation.
        LogManager.debug(tag, "baseResponse:" + baseResponse);
    }
}
