// Stand-in for the results collector's property type (outside host): converters return arrays of it.
package com.syrerio.scs.TMF_DDC;

public class Property {
}
