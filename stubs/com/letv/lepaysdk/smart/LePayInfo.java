// Stand-in for the LeTV pay info.
package com.letv.lepaysdk.smart;

public class LePayInfo {
    public void setLetv_user_access_token(String v) {}
    public void setLetv_user_id(String v) {}
    public void setNotify_url(String v) {}
    public void setCooperator_order_no(String v) {}
    public void setPrice(String v) {}
    public void setProduct_id(String v) {}
    public void setProduct_name(String v) {}
    public void setProduct_desc(String v) {}
    public void setPay_expire(String v) {}
    public void setCurrency(String v) {}
    public void setProduct_urls(String v) {}
    public void setExtro_info(String v) {}
}
