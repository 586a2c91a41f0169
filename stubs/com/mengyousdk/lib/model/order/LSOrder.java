// Stand-in for the Mengyou channel SDK's order: the fields that the adapter sets.
package com.mengyousdk.lib.model.order;

public class LSOrder {

    private String doid, dunit, dsid, dsname, drid, drname, dext;

    private int dradio, dmoney, drLevel;

    public void setDoid(String doid) { this.doid = doid; }

    public void setDunit(String dunit) { this.dunit = dunit; }

    public void setDradio(int dradio) { this.dradio = dradio; }

    public void setDmoney(int dmoney) { this.dmoney = dmoney; }

    public void setDsid(String dsid) { this.dsid = dsid; }

    public void setDsname(String dsname) { this.dsname = dsname; }

    public void setDrid(String drid) { this.drid = drid; }

    public void setDrname(String drname) { this.drname = drname; }

    public void setDrLevel(int drLevel) { this.drLevel = drLevel; }

    public void setDext(String dext) { this.dext = dext; }

    @Override
    public String toString() {
        return "LSOrder{doid=" + doid + ", dunit=" + dunit + ", dradio=" + dradio + ", dmoney=" + dmoney
                + ", dsid=" + dsid + ", dsname=" + dsname + ", drid=" + drid + ", drname=" + drname
                + ", drLevel=" + drLevel + ", dext=" + dext + "}";
    }
}
