package cn.dalvotor.sdk.util;

import android.text.method.PasswordTransformationMethod;

/**
 * 输入框内容显示为掩码
 */
public class PasswordMaskTransformation extends PasswordTransformationMethod {
}
