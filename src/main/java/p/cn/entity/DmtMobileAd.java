/*
 * Serializable pair of poster strings: setPosterIcon and getPosterIcon use poster, setPosterUri
 * and getPosterUri use PosterUrl, with no checks.
 */
package p.cn.entity;

import java.io.Serializable;

public class DmtMobileAd implements Serializable
{

	private static final long serialVersionUID = 1L;

	private String poster;

	private String PosterUrl;

	public void setPosterIcon(String posteruri)
	{

		poster = posteruri;
	}

	public String getPosterIcon()
	{

		return poster;
	}

	public void setPosterUri(String uri)
	{

		PosterUrl = uri;
	}

	public String getPosterUri()
	{

		return PosterUrl;
	}

}
