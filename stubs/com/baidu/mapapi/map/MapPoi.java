/*
 * A plain stand-in for the Baidu map SDK, written for this project; not the vendor SDK.
 * Nothing is drawn: the map only keeps what the app sets on it.
 */
package com.baidu.mapapi.map;

/** A tapped point of interest; never produced, since nothing is drawn. */
public class MapPoi {
}
