/*
 * Serializable holder for two strings, a poster icon kept in poster and a poster address kept in
 * PosterUrl, each with its own setter and getter.
 */
package cn.com.yg.bean;

import java.io.Serializable;

public class DmtMobileAd implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String poster;
	private String PosterUrl;
	
    public void setPosterIcon(String posteruri) {
        this.poster = posteruri;
    }

    public String getPosterIcon() {
        return poster;
    }

    public void setPosterUri(String uri) {
        this.PosterUrl = uri;
    }

    public String getPosterUri() {
        return PosterUrl;
    }

	
}
