// Replacement for the host's bus events: the password was got back on the web page.
package com.yy.mobile.plugin.main.events;

public class IAuthClient_onGetBackPwdSuccess_EventArgs {
}
