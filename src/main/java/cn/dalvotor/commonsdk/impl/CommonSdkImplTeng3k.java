/*
 * Declares an empty class with no fields, methods or interfaces.
 */
package cn.dalvotor.commonsdk.impl;

public class CommonSdkImplTeng3k {

}
