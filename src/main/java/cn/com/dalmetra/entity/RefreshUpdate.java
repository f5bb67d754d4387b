/*
 * Class with no fields or methods; instances carry no data beyond their type.
 */
package cn.com.dalmetra.entity;

public class RefreshUpdate {

}
