package cn.dalvotor.sdk.ui.accountview;
