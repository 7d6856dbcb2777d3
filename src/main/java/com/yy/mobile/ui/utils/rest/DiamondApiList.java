package com.yy.mobile.ui.utils.rest;

import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers a single route under the Hjb authority.
 */
public class DiamondApiList implements IRestApiList
{

	@Override
	public List<IRestApiEx> getList()
	{
		List<IRestApiEx> list = new ArrayList<IRestApiEx>();
		list.add(gotDiamonOrderDetail());
		return list;
	}

	private IRestApiEx gotDiamonOrderDetail()
	{
		return new NavRestApi()
		{
			@Override
			public String getAuthority()
			{
				return "Hjb";
			}

			@Override
			public String getPath()
			{
				// Each * takes one path segment, as in the other patterns here. A uri matches only
				// with two segments after BlueDiamondOrderDetail.
				return "BlueDiamondOrderDetail/*/*";
			}

			@Override
			public void run()
			{
			}
		};
	}
}
