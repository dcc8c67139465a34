/*
 * Session-scoped JSF bean that totals printed meters over a date range typed as text. The page
 * sets stringStartDate and stringEndtDate, then calls totalMetersBetweenDates. That method parses
 * both strings and asks the remote statistics facade for quality and non-quality meters. It stores
 * each count and their sum as an int and as a string for display. A start date later than the end
 * date skips the query and sends the user to the injected warning bean's view.
 */
package managedbean;

import ejb.QueryStadisticsFacadeRemote;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.SessionScoped;
import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * class treballs amb els totals de metres
 */
@ManagedBean(name = "totalMetersByDates")
@SessionScoped
public class TotalMetersByDatesMBean implements Serializable {

    private static final long serialVersionUID = 1L;

    //Managed Bean to the remote interface of the session Bean
    @EJB
    private QueryStadisticsFacadeRemote queryStadisticsRemote;

    //Managed Bean to the warning
    @ManagedProperty("#{warning}")
    private warning warningMbean;

    /**
     * Any value set through setStartDate or setEndDate is replaced when totalMetersBetweenDates
     * parses the string fields, so the text fields are the real inputs.
     */
    private Date startDate;
    private String stringStartDate;
    private Date endDate;
    private String stringEndtDate;
    /**
     * Never read from the facade; it is always the local sum of totalQualityMeters and
     * metersNoQuality.
     */
    private int totalMeters;
    private String stringtotalMeters;
    /**
     * Each int total has a string twin filled at the same moment, so the two stay in step only
     * when totalMetersBetweenDates runs.
     */
    private int totalQualityMeters;
    private String stringTotalQualityMeters;
    private int metersNoQuality;
    private String stringMetersNoQuality;

    public TotalMetersByDatesMBean() throws Exception {

    }

    /**
     * @return the totalQualityMeters
     */
    public int getTotalQualityMeters() {
        return totalQualityMeters;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setTotalQualityMeters(int totalQualityMeters) {
        this.totalQualityMeters = totalQualityMeters;
    }

    public String getStringStartDate() {
        return stringStartDate;
    }

    public void setStringStartDate(String stringStartDate) {
        this.stringStartDate = stringStartDate;
    }

    public String getStringEndtDate() {
        return stringEndtDate;
    }

    public void setStringEndtDate(String stringEndtDate) {
        this.stringEndtDate = stringEndtDate;
    }


    public String getStringTotalQualityMeters() throws Exception {

        return stringTotalQualityMeters;
    }

    public void setStringTotalQualityMeters(String stringTotalQualityMeters) {
        this.stringTotalQualityMeters = stringTotalQualityMeters;
    }

    public int getTotalMeters() {
        return totalMeters;
    }

    public void setTotalMeters(int totalMeters) {
        this.totalMeters = totalMeters;
    }

    public String getStringtotalMeters() {
        return stringtotalMeters;
    }

    public void setStringtotalMeters(String stringtotalMeters) {
        this.stringtotalMeters = stringtotalMeters;
    }

    public int getMetersNoQuality() {
        return metersNoQuality;
    }

    public void setMetersNoQuality(int metersNoQuality) {
        this.metersNoQuality = metersNoQuality;
    }

    public String getStringMetersNoQuality() {
        return stringMetersNoQuality;
    }

    public void setStringMetersNoQuality(String stringMetersNoQuality) {
        this.stringMetersNoQuality = stringMetersNoQuality;
    }

    /**
     * @return the warningMbean
     */
    public warning getWarningMbean() {
        return warningMbean;
    }

    /**
     * @param warningMbean the warningMbean to set
     */
    public void setWarningMbean(warning warningMbean) {
        this.warningMbean = warningMbean;
    }

    /**
     * Returns "" after a successful query, "warning" for an inverted range, and "errorView" when
     * any step inside the try throws. A null or unparsable date string is one such case.
     */
    public String totalMetersBetweenDates() throws Exception {
        // get an InitalContext
        Properties props = System.getProperties();
        // The context is created outside the try so the finally block can close it. A failure
        // while building it therefore leaves the method as an exception instead of returning
        // "errorView".
        Context ctx = new InitialContext(props);
        String viewToReturn = "";
        try {
            // get current date
            Date currentDate = new Date();
            startDate = new java.sql.Date(currentDate.getTime());
            // The pattern must match the text the view sends: four-digit year, month and day
            // joined by hyphens.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            startDate = df.parse(stringStartDate);
            endDate = df.parse(stringEndtDate);
            // after is strict, so equal start and end dates are not treated as inverted and go on
            // to the query.
            if (startDate.after(endDate)) {
                //date setting or data are not correct
                viewToReturn = "warning";
                // The warning bean gets index 5 and the view to come back to, which it needs to
                // show its message and return.
                warningMbean.setIndex(5);
                warningMbean.setReturnScreen("totalMetersByDateView");
            } else {
                // The facade methods take java.sql.Date, so the parsed java.util.Date values are
                // rewrapped by their millisecond time.
                java.sql.Date sqlDate1 = new java.sql.Date(startDate.getTime());
                java.sql.Date sqlDate2 = new java.sql.Date(endDate.getTime());
                // call the session bean of query total meters
                queryStadisticsRemote = (QueryStadisticsFacadeRemote) ctx.lookup("FlexographicManagement/QueryStadisticsFacadeBean/remote");
                totalQualityMeters = queryStadisticsRemote.totalQualityMetersByDates(sqlDate1, sqlDate2);
                //convert to string to show in the webpage
                stringTotalQualityMeters = Integer.toString(totalQualityMeters);
                metersNoQuality = queryStadisticsRemote.totalNoQualityMetersByDates(sqlDate1, sqlDate2);
                stringMetersNoQuality = Integer.toString(metersNoQuality);
                // Derived locally from the two facade answers, e.g. 1200 quality meters plus 300
                // non-quality meters gives 1500.
                totalMeters = totalQualityMeters + metersNoQuality;
                stringtotalMeters = Integer.toString(totalMeters);

            }
            return viewToReturn;
        } catch (Exception e) {
            return "errorView";
        } finally {
            // Runs on the success, warning and error paths alike, so the context is closed
            // whichever outcome is returned.
            ctx.close();
        }
    }
}
