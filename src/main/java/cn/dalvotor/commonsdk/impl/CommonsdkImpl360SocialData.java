/*
 * Declares an empty class with no fields or methods.
 */
package cn.dalvotor.commonsdk.impl;

public class CommonsdkImpl360SocialData {
}
