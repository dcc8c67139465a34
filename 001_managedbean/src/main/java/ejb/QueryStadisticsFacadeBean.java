/*
 * Stateless EJB facade for read-only queries on orders and their stop-cause times, using one
 * injected EntityManager for the FlexographicManagement unit. It lists orders by a code filter and
 * fetches one order, or that order's stop-cause times, by id. It also sums the quality and
 * non-quality meters of orders created between two dates. Caught PersistenceExceptions are printed
 * and rethrown.
 */
package ejb;

import java.sql.Date;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceException;
import javax.persistence.Query;
import javax.persistence.TemporalType;

import jpa.OrderJPA;
import jpa.StopCauseTimeJPA;

@Stateless
public class QueryStadisticsFacadeBean implements QueryStadisticsFacadeRemote {
	@PersistenceContext(unitName="FlexographicManagement")
	private EntityManager entman;
	/**
	 * An empty code lists all orders by id; otherwise it does a substring LIKE match on the code,
	 * e.g. "A1" becomes "%A1%". A null filter throws NullPointerException, since equals is called
	 * on it.
	 */
	@Override
	public Collection<OrderJPA> listOrders(String codeFilter) {
		try {

			if(codeFilter.equals("")){
       
    				Collection<OrderJPA> allOrders = entman
    						.createQuery("from OrderJPA ORDER BY id")
    						.getResultList();
    				
    				return allOrders;
			}else{
				// Writes a fixed line to standard output on every filtered call.
				System.out.println("EJB llistar usuaris per filtre");
    				Query query = entman.createQuery("from OrderJPA o WHERE o.code LIKE :codeFilter ORDER BY id");
    	
    				query.setParameter("codeFilter", new StringBuilder("%").append(codeFilter).append("%").toString());
					
    				Collection<OrderJPA> orders = query.getResultList();
    				return orders;
			}
		} catch (PersistenceException e) {
			System.out.println(e);
			throw e;
		}
	}
	
	/**
	 * Returns the order with the given id, or null when none exists.
	 */
	@Override
	public OrderJPA showOrder(int orderId) throws PersistenceException {
		Collection<OrderJPA> orders;
		Iterator<OrderJPA> iter;
		OrderJPA order = null;
		try {
			orders = entman.createQuery("FROM OrderJPA o WHERE o.id = ?1")
				.setParameter(1, orderId).getResultList();
			
			if (!orders.isEmpty() || orders.size() == 1) {
				iter = orders.iterator();
				order = iter.next();
			}
		} catch (PersistenceException e) {
			System.out.println(e);
			throw e;
		}
		
		return order;
	}
	
	/**
	 * Returns the stop-cause times the matching order entity exposes, or null when no order has
	 * that id.
	 */
	@Override
	public Collection<StopCauseTimeJPA> listStopCauseTimesbyOrder(int orderId) throws PersistenceException {
		OrderJPA element;
		Iterator<OrderJPA> iter;
		Collection<OrderJPA> orders;
		Collection<StopCauseTimeJPA> allStopCauseTimes = null;

		try {
			orders = entman.createQuery("FROM OrderJPA o WHERE o.id = :id")
				.setParameter("id", orderId).getResultList();
			
			if (!orders.isEmpty() || orders.size() == 1) {
				iter = orders.iterator();
				element = iter.next();
				allStopCauseTimes = element.getStopCauseTimesbyOrder();
			}
		} catch (PersistenceException e) {
			System.out.println(e);
			throw e;
		}
		
		
		return allStopCauseTimes;
	}
	
	/**
	 * Sums getMetersQuality over orders whose creation date lies in the inclusive range from date1
	 * to date2, compared as dates only. Example: two matching orders with 120 and 80 quality
	 * meters give 200. No matching orders give 0, and so does a date1 later than date2, because
	 * BETWEEN then matches nothing.
	 */
	@Override
	public int totalQualityMetersByDates(Date date1, Date date2){
		try {
			Collection<OrderJPA> orders = entman
					.createQuery("SELECT e FROM OrderJPA e WHERE e.creationdate BETWEEN :date1 AND :date2")
					.setParameter("date1", date1, TemporalType.DATE)
					.setParameter("date2", date2, TemporalType.DATE)
					.getResultList();
			 
			int metersQuality = 0;
			
			Iterator<OrderJPA> iter = orders.iterator();
			while (iter.hasNext()){
				OrderJPA order = iter.next();
		      
				metersQuality = metersQuality + order.getMetersQuality();
			}
			
			 return metersQuality;
		} catch (PersistenceException e) {
			System.out.println(e);
			throw e;
		}
		
	}
	
	
	/**
	 * Same query and loop as totalQualityMetersByDates, but sums non-quality meters. Both methods
	 * load whole order entities and add the values in Java instead of summing in the query.
	 */
	@Override
	public int totalNoQualityMetersByDates(Date date1, Date date2){
		try {
			Collection<OrderJPA> orders = entman
					.createQuery("SELECT e FROM OrderJPA e WHERE e.creationdate BETWEEN :date1 AND :date2")
					.setParameter("date1", date1, TemporalType.DATE)
					.setParameter("date2", date2, TemporalType.DATE)
					.getResultList();
			 
			int metersNoQuality = 0;
			
			Iterator<OrderJPA> iter = orders.iterator();
			while (iter.hasNext()){
				OrderJPA order = iter.next();
		      
				metersNoQuality = metersNoQuality + order.getMetersNoQuality();
			}
			
			 return metersNoQuality;
		} catch (PersistenceException e) {
			System.out.println(e);
			throw e;
		}
		
	}
	
}
