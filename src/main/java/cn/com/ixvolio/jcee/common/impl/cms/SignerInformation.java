package cn.com.ixvolio.jcee.common.impl.cms;

import org.spongycastle.cms.CMSProcessable;

/**
 * Spongycastle's SignerInformation, copied through its protected constructor; its getters do the
 * work.
 */
public class SignerInformation extends org.spongycastle.cms.SignerInformation {

    private SignerInformation(org.spongycastle.cms.SignerInformation base) {
        super(base);
    }

    public static SignerInformation getInstance(org.spongycastle.cms.SignerInformation base, CMSProcessable content) {
        return new SignerInformation(base);
    }
}
