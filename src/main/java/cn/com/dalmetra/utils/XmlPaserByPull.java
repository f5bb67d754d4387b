/*
 * Pull-parses the XML string passed as pathID, stepping through events until END_DOCUMENT and
 * reading the text of each string element.
 */
package cn.com.dalmetra.utils;

import android.test.AndroidTestCase;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class XmlPaserByPull extends AndroidTestCase{
	//事件解析,在xml中得到某个节点中的值
	public void paser(String pathID) throws Exception{
		/**
		 *读xml的第一步:得到pullParser(读取器)将inputStream读进来
		 */
		InputStream inputStream=new ByteArrayInputStream(pathID.getBytes());
		XmlPullParser pullParser= Xml.newPullParser();
		pullParser.setInput(inputStream, "UTF-8");
		
		/**
		 * 得到 事件的类型
		 */
		int evenType=pullParser.getEventType();
		while (evenType !=XmlPullParser.END_DOCUMENT) {
			switch (evenType) {
			case XmlPullParser.START_TAG:
				if ("string".equals(pullParser.getName())) {
					// nextText moves the parser to the element's END_TAG, so the next() below
					// continues after it.
					String age=pullParser.nextText();
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			default:
				break;
			}
			evenType=pullParser.next();
		}
	}
}
