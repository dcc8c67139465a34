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

@ManagedBean(name = "totalMetersByDates")
@SessionScoped
public class TotalMetersByDatesMBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	  * EJB definition
	 */
	@EJB
	private QueryStadisticsFacadeRemote queryStadisticsRemote;
	/**
	 * The warning bean is injected through setWarningMbean and receives the view to return to when
	 * the dates are reversed.
	 */
	@ManagedProperty(value = "#{warning}")
   	private warning warningMbean;
	/**
	  * Processing start date
	 */
	private Date startDate;
	/**
	  * Start date in string format
	 */
	private String stringStartDate;
	/**
	  * End date processing
	 */
	private Date endDate;
	/**
	  * End date in string format
	 */
	private String stringEndtDate;
	/**
	  * total meters
	 */
	private int totalMeters;
	/**
	  * total meters in string format
	 */
	private String stringtotalMeters;
	/**
	  * total meters with quality
	 */
	private int totalQualityMeters;
	/**
	  * total meters with quality in string format
	 */
	private String stringTotalQualityMeters;
	/**
	  * total metres without quality
	 */
	private int metersNoQuality;
	/**
	  * total metres without quality in string format
	 */
	private String stringMetersNoQuality;


      /**
	 * Constructor of the class
	 */
	public TotalMetersByDatesMBean() throws Exception {
  	     
	}

	/**
	 * Method to get totalQualityMeters
	 * @return totalQualityMeters
	 */
	public int getTotalQualityMeters() {
		return totalQualityMeters;
	}
	/**
	 * Method to get startDate
	 * @return startDate
	 */
      public Date getStartDate() {      		
            return startDate;
	}
	/**
	 * startDate variable assignment method
	 * @param startDate start date for processing
	 */
	public void setStartDate(Date startDate) {
	      this.startDate = startDate;
	}
	/**
	 * Method to get endDate
	 * @return endDate
	 */
	public Date getEndDate() {
		return endDate;
      }
	/**
	 * endDate variable assignment method
	 * @param endDate final date of processing
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	/**
	 * totalQualityMeters variable assignment method
	 * @param totalQualityMeters total meters with quality
	 */
	public void setTotalQualityMeters(int totalQualityMeters) {
	      this.totalQualityMeters = totalQualityMeters;
	}
	/**
	 * Method to get stringStartDate
	 * @return stringStartDate start date in string format
	 */
	public String getStringStartDate() {
	      return stringStartDate;
	}
	 /**
	 * stringStartdate variable assignment method
	 * @param stringStartDate start date in string format
	 */
	public void setStringStartDate(String stringStartDate) {
	      this.stringStartDate = stringStartDate;
	}
	/**
	 * Method to get stringEndtDate
	 * @return stringEndtDate end date in string format
	 */
	public String getStringEndtDate() {
	      return stringEndtDate;
	}
	/**
	 * stringEndtDate variable assignment method
	 * @param stringEndtDate end date in string format
	 */
	public void setStringEndtDate(String stringEndtDate) {
	      this.stringEndtDate = stringEndtDate;
	}
	/**
	 * Method to get stringTotalQualityMeters
	 * @return stringTotalQualityMeters total meters with quality in string format
	 * @throws Exception
	 */
	public String getStringTotalQualityMeters() throws Exception {
	      return stringTotalQualityMeters;
	}
	/**
	 * stringTotalQualityMeters variable assignment method
	 * @param stringTotalQualityMeters total meters with quality in string format
	 */
	public void setStringTotalQualityMeters(String stringTotalQualityMeters) {
		this.stringTotalQualityMeters = stringTotalQualityMeters;
	}
	/**
	 * Method to get totalMeters
	 * @return totalMeters
	 */
	public int getTotalMeters() {
	      return totalMeters;
	}
	/**
	 * totalMeters variable assignment method
	 * @param totalMeters total meters
	 */
	public void setTotalMeters(int totalMeters) {
		this.totalMeters = totalMeters;
	}
	/**
	 * Method to get stringtotalMeters
	 * @return stringtotalMeters total meters
	 */
	public String getStringtotalMeters() {
	      return stringtotalMeters;
	}
	/**
	 * stringtotalMeters variable assignment method
	 * @param stringtotalMeters total meters
	 */
	public void setStringtotalMeters(String stringtotalMeters) {
		this.stringtotalMeters = stringtotalMeters;
	}
	/**
	 * Method to get metersNoQuality
	 * @return metersNoQuality
	 */
	public int getMetersNoQuality() {
	      return metersNoQuality;
	}
	/**
	 * metersNoQuality variable assignment method
	 * @param metersNoQuality total meters without quality
	 */
	public void setMetersNoQuality(int metersNoQuality) {
	      this.metersNoQuality = metersNoQuality;
	}
	/**
	 * Method to get stringMetersNoQuality
	 * @return stringMetersNoQuality total meters without quality
	 */
	public String getStringMetersNoQuality() {
	      return stringMetersNoQuality;
	}
	/**
	 * stringMetersNoQuality variable assignment method
	 * @param stringMetersNoQuality total meters without quality
	 */
	public void setStringMetersNoQuality(String stringMetersNoQuality) {
	      this.stringMetersNoQuality = stringMetersNoQuality;
	}
	/**
	 * Method to get warningMbean
	 * @return warningMbean
	 */
      public warning getWarningMbean() {      		
            return warningMbean;
	}
	/**
	 * warningMbean variable assignment method
	 * @param warningMbean alert management
	 */
	public void setWarningMbean(warning warningMbean) {
	      this.warningMbean = warningMbean;
	}
	/**
	 * Method to compute the total, quality and no quality meters between the entered dates
	 *
	 * @throws Exception
	 * @return String with the view to go to
	 */
	public String totalMetersBetweenDates() throws Exception {
		final Properties properties = System.getProperties();	
			  final Context context = new InitialContext(properties);
			String viewToReturn = "";
		try {	 	      	
		      Date fecha = new Date();
		      startDate = new java.sql.Date(fecha.getTime());	      
			// Input must match yyyy-MM-dd. The format is lenient by default, so an out-of-range
			// day rolls into the next month instead of failing. A null or unparsable string throws
			// and ends as "errorView".
			SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd"); 

			startDate = formato.parse(stringStartDate);			
			endDate = formato.parse(stringEndtDate);			

		    // Equal dates are accepted, and only a start strictly after the end shows the warning.
		    // In that case no totals are queried, so the previous figures stay on display.
		    if(startDate.after(endDate)) {
		    		viewToReturn = "warning";
		    		this.warningMbean.setIndex(5);
		    		this.warningMbean.setReturnScreen("totalMetersByDateView");
		    }
		    else {

				// With no time in the pattern, both dates hold local midnight of the typed day.
				java.sql.Date dateParamStart = new java.sql.Date(startDate.getTime());
				java.sql.Date dateParamEnd = new java.sql.Date(endDate.getTime());

				this.queryStadisticsRemote = (QueryStadisticsFacadeRemote) context.lookup("FlexographicManagement/QueryStadisticsFacadeBean/remote");

				// Quality and no-quality meters are queried separately with the same date range.
				this.totalQualityMeters = this.queryStadisticsRemote.totalQualityMetersByDates(dateParamStart, dateParamEnd);
				this.stringTotalQualityMeters = Integer.toString(totalQualityMeters);
	
				this.metersNoQuality = this.queryStadisticsRemote.totalNoQualityMetersByDates(dateParamStart, dateParamEnd);
				this.stringMetersNoQuality = Integer.toString(metersNoQuality);
	
				// The total is the sum of the two queries, for example 1200 + 300 = 1500. As an
				// int sum, it wraps to a negative value past Integer.MAX_VALUE.
				this.totalMeters = totalQualityMeters + metersNoQuality;
				this.stringtotalMeters = Integer.toString(totalMeters);
			}			
			
		      // Returns "" after computing the totals, or "warning" when the dates are reversed.
		      return viewToReturn;
	      } catch (Exception e) {	       	
	      	// Parse errors, missing dates and remote failures all end here.
	      	return("errorView");
	      } finally {
	      	// The context is closed on every path, including the warning branch, where it was
	      	// never used.
	      	context.close();
	      }
	}
}
