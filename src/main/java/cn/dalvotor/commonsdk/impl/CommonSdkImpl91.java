/*
 * Declares an empty class with no fields, methods or implemented interface.
 */
package cn.dalvotor.commonsdk.impl;

public class CommonSdkImpl91 {
}
