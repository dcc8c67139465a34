/*
 * Remote business contract for callers that list or fetch orders, list an order's stop cause
 * times, and total quality and non-quality meters between two dates.
 */
package ejb;

import java.sql.Date;
import java.util.Collection;

import javax.ejb.Remote;

import jpa.OrderJPA;
import jpa.StopCauseTimeJPA;

@Remote
public interface QueryStadisticsFacadeRemote {

	
	public Collection<OrderJPA> listOrders(String criteria);

	public OrderJPA showOrder(int idOrder);

	public Collection<StopCauseTimeJPA> listStopCauseTimesbyOrder(int idOrder);

	public int totalQualityMetersByDates(Date ini, Date end);

	public int totalNoQualityMetersByDates(Date ini, Date end);
	
}
