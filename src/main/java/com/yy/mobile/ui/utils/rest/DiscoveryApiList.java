/*
 * Registers two handlers under authority "Discovery", for the exact paths "Tab" and "Lanuch".
 * getList returns them in that order in a new list per call. Neither handler reads the URI.
 */
package com.yy.mobile.ui.utils.rest;

import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryApiList implements IRestApiList
{
	@Override
	public List<IRestApiEx> getList()
	{
		List<IRestApiEx> list = new ArrayList<IRestApiEx>();
		list.add(gotoDiscoveryTab());
		list.add(gotoDiscoveryLanuchWakang());
		return list;
	}

	public IRestApiEx gotoDiscoveryTab()
	{
		return new NavRestApi()
		{
			@Override
			public String getAuthority()
			{
				return "Discovery";
			}

			@Override
			public String getPath()
			{
				return "Tab";
			}

			@Override
			public void run()
			{
				// The parameter and its context must be non-null, or posting to the UI thread
				// throws before anything runs.
				final INavParam param = getParam();
				param.context.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
					}
				});
			}
		};
	}


	public IRestApiEx gotoDiscoveryLanuchWakang()
	{
		return new NavRestApi()
		{
			@Override
			public String getAuthority()
			{
				return "Discovery";
			}

			@Override
			public String getPath()
			{
				// The path is matched as the literal string "Lanuch" as written, so a URI must use
				// that exact spelling to reach this handler.
				return "Lanuch";
			}

			@Override
			public void run()
			{
				if(MLog.isLogLevelAboveDebug()){
					MLog.debug("MsgManager", "\u542f\u52a8\u6316\u77ff\u55f2\u5417");
				}
			}
		};
	}
}
