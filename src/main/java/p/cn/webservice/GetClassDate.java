/*
 * Declares an empty class with no members; nothing in it runs.
 */
package p.cn.webservice;

public class GetClassDate {

}
