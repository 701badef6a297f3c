// Stand-in for the PPTV VAS SDK pay result.
package com.pptv.vassdk.agent.model;

public class PayResult {
}
