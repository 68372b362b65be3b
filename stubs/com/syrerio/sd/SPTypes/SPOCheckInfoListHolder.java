// Stand-in for the software distribution server's types (outside host): out parameter of Spo.CheckSPO.
package com.syrerio.sd.SPTypes;

public class SPOCheckInfoListHolder {

    public SPOCheckInfo[] value;

    public SPOCheckInfoListHolder() {
    }
}
