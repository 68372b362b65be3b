<?xml version="1.0" encoding="ISO-8859-1"?>
<helpset version="2.0">
  <title>Software distribution plug-in</title>
  <maps>
    <homeID>com.syrerio.ccm.plugin.sd.gui.element.SWDElementPanel</homeID>
    <mapref location="SoftwareDistributionMap.jhm"/>
  </maps>
</helpset>
