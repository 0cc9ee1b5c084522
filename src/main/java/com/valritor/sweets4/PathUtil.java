package com.valritor.sweets4;

/**
 * Holds URL path helpers.
 */
abstract class PathUtil
{
	public static String resolveUrl(String url)
	{
		int i = url.indexOf(":/", 0);
		if (i == -1 || url.indexOf("/", 0) != (i + 1))
		{
			if (!url.startsWith("./") && !url.startsWith("/"))
				url = "monkey://data/" + url;
		}
		return url;
	}
}
