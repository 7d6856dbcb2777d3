(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var SEPARATOR = '__WVJB_MESSAGE_SEPERATOR__';
    var sendQueue = [];
    var handlers = {};
    var callbacks = {};
    var uniqueId = 1;
    var frame = document.createElement('iframe');
    frame.style.display = 'none';
    document.documentElement.appendChild(frame);

    function send(message, callback) {
        if (callback) {
            var callbackId = 'js_cb_' + (uniqueId++) + '_' + new Date().getTime();
            callbacks[callbackId] = callback;
            message.callbackId = callbackId;
        }
        sendQueue.push(message);
        frame.src = 'wvjbscheme://__WVJB_QUEUE_MESSAGE__';
    }

    window.WebViewJavascriptBridge = {
        registerHandler: function (name, handler) {
            handlers[name] = handler;
        },
        callHandler: function (name, data, callback) {
            send({handlerName: name, data: data}, callback);
        },
        send: function (data, callback) {
            send({data: data}, callback);
        },
        _fetchQueue: function () {
            var messages = [];
            for (var i = 0; i < sendQueue.length; i++) {
                messages.push(JSON.stringify(sendQueue[i]));
            }
            sendQueue = [];
            wvJSBridgeObject.javaScriptMessageBridge(messages.join(SEPARATOR));
        }
    };

    window.dispatchMsgToJs = function (messageJSON) {
        var message = JSON.parse(messageJSON);
        if (message.responseId) {
            var callback = callbacks[message.responseId];
            delete callbacks[message.responseId];
            if (callback) {
                callback(message.responseData);
            }
            return;
        }
        var responder = function () {
        };
        if (message.callbackId) {
            responder = function (responseData) {
                send({responseId: message.callbackId, responseData: responseData});
            };
        }
        var handler = handlers[message.handlerName];
        if (!message.handlerName) {
            return;
        }
        if (!handler) {
            wvJSBridgeObject.onJsHandlerNotFound(message.callbackId || '', message.handlerName);
            return;
        }
        handler(message.data, responder);
    };

    var ready = document.createEvent('Events');
    ready.initEvent('WebViewJavascriptBridgeReady');
    ready.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(ready);
})();
