<?xml version="1.0" encoding="ISO-8859-1"?>
<helpset version="2.0">
  <title>Reference model editor</title>
  <maps>
    <homeID>com.syrerio.ccm.configuration.editor.CCMEditor</homeID>
    <mapref location="map.jhm"/>
  </maps>
</helpset>
