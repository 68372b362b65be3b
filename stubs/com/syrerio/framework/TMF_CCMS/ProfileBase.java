// Stand-in for the management framework's profiles (outside host): a profile and the profile manager that organizes it.
package com.syrerio.framework.TMF_CCMS;

public interface ProfileBase extends org.omg.CORBA.Object {

    org.omg.CORBA.Object profile_organizer();
}
