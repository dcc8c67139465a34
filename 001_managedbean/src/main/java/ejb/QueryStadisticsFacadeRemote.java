package ejb;

import java.sql.Date;
import java.util.Collection;

import javax.ejb.Remote;

import jpa.OrderJPA;

@Remote
public interface QueryStadisticsFacadeRemote {

	
	public Collection<?> listOrders(String criteria);

	public OrderJPA showOrder(int idOrder);

	public Collection<?> listStopCauseTimesbyOrder(int idOrder);

	public int totalQualityMetersByDates(Date ini, Date end);

	public int totalNoQualityMetersByDates(Date ini, Date end);
	
}
