<?xml version="1.0" encoding="ISO-8859-1"?>
<helpset version="2.0">
  <title>Inventory plug-in</title>
  <maps>
    <homeID>com.syrerio.ccm.plugin.inv.gui.element.InventoryElementPanel</homeID>
    <mapref location="InventoryMap.jhm"/>
  </maps>
</helpset>
