/*
 * Keeps one lazily created PlatFormMgr whose sendMsgToGame packs an event type and a message into
 * JSON and evaluates a call to the game's onMsgFromNative through the Cocos bridge.
 */
package com.torvelor;

import com.alibaba.fastjson.JSONObject;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Sends messages to the game through the Cocos engine's JavaScript bridge. The game gets one JSON
 * string {"eventType": ..., "msg": ...}, the same form that MianyouMgr.handleGameEvent reads, as
 * the argument of its global function onMsgFromNative.
 */
public class PlatFormMgr {
    private static PlatFormMgr instance;

    public static PlatFormMgr getInstance() {
        if (instance == null) {
            instance = new PlatFormMgr();
        }
        return instance;
    }

    public void sendMsgToGame(String eventType, String msg) {
        JSONObject json = new JSONObject();
        json.put("eventType", eventType);
        json.put("msg", msg);
        // The JSON text is quoted once more, as a JavaScript string literal.
        Cocos2dxJavascriptJavaBridge.evalString("onMsgFromNative(" + JSONObject.toJSONString(json.toJSONString()) + ")");
    }
}
