// Stand-in for the Mengyou channel SDK's role report, built through LSGameData.Build.
package com.mengyousdk.lib.model;

public class LSGameData {

    private int eid;

    private String dsid, dsname, drid, drname, drlevel, drbalance, drvip, dcountry, dparty, rolectime,
            rolelevelmtime;

    @Override
    public String toString() {
        return "LSGameData{eid=" + eid + ", dsid=" + dsid + ", dsname=" + dsname + ", drid=" + drid
                + ", drname=" + drname + ", drlevel=" + drlevel + ", drbalance=" + drbalance + ", drvip=" + drvip
                + ", dcountry=" + dcountry + ", dparty=" + dparty + ", rolectime=" + rolectime
                + ", rolelevelmtime=" + rolelevelmtime + "}";
    }

    public static class Build {

        private final LSGameData data = new LSGameData();

        public Build setEid(int eid) { data.eid = eid; return this; }

        public Build setDsid(String dsid) { data.dsid = dsid; return this; }

        public Build setDsname(String dsname) { data.dsname = dsname; return this; }

        public Build setDrid(String drid) { data.drid = drid; return this; }

        public Build setDrname(String drname) { data.drname = drname; return this; }

        public Build setDrlevel(String drlevel) { data.drlevel = drlevel; return this; }

        public Build setDrbalance(String drbalance) { data.drbalance = drbalance; return this; }

        public Build setDrvip(String drvip) { data.drvip = drvip; return this; }

        public Build setDcountry(String dcountry) { data.dcountry = dcountry; return this; }

        public Build setDparty(String dparty) { data.dparty = dparty; return this; }

        public Build setRolectime(String rolectime) { data.rolectime = rolectime; return this; }

        public Build setRolelevelmtime(String rolelevelmtime) { data.rolelevelmtime = rolelevelmtime; return this; }

        public LSGameData build() { return data; }
    }
}
