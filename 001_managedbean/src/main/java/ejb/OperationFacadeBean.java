/*
 * Stateless EJB facade that reads and writes files, decks, orders, stop causes, stop-cause times
 * and language descriptions through one container-injected EntityManager for the
 * FlexographicManagement unit. Lookups query by id, take the first match, and either return it or
 * return one of its collections. They return null when nothing matches. The file, deck and order
 * register methods make their own ids by locking the table and taking the highest stored id plus
 * one. The modify methods merge detached entities. Each try block prints a caught
 * PersistenceException to standard output and rethrows it unchanged, so the caller still sees the
 * failure.
 */
package ejb;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceException;
import javax.persistence.Query;

import jpa.DeckJPA;
import jpa.DescMaterialTypeJPA;
import jpa.DescStopCauseJPA;
import jpa.FileJPA;
import jpa.LanguageJPA;
import jpa.OrderJPA;
import jpa.StopCauseJPA;
import jpa.StopCauseTimeJPA;

@Stateless
public class OperationFacadeBean implements OperationFacadeRemote {
	/**
	 * Shared by every method of the bean; the container injects it and ties its persistence
	 * context to the transaction of the current call.
	 */
	@PersistenceContext(unitName="FlexographicManagement")
	private EntityManager entman;
	
	/**
	 * Finds the language with the given id and returns the material-type descriptions that entity
	 * exposes; returns null, not an empty collection, when no language has that id.
	 */
	@Override
	public Collection<DescMaterialTypeJPA> listDescMaterialTypebyLanguage(int languageId) throws PersistenceException {
		LanguageJPA element;
		Iterator<LanguageJPA> iter;
		Collection<LanguageJPA> languages;
		Collection<DescMaterialTypeJPA> allDescMaterialTypebyLanguage = null;

		try {
			languages = entman.createQuery("FROM LanguageJPA l WHERE l.id = :id")
				.setParameter("id", languageId).getResultList();
			
			// Only the first row is used, so if several rows matched the others would be ignored.
			if (!languages.isEmpty() || languages.size() == 1) {
				iter = languages.iterator();
				element = iter.next();
				allDescMaterialTypebyLanguage = element.getDescMaterialTypebyLanguage();
			}
		} catch (PersistenceException e) {
			System.out.println(e);
			throw e;
		}
		
		
		return allDescMaterialTypebyLanguage;
	}
	
	/**
	 * Overwrites any id already set on the argument and returns that same instance once persisted.
	 * Example: with stored ids up to 41 the query yields 41 and the file gets 42; on an empty
	 * table COALESCE yields 0 and the file gets 1.
	 */
	@Override
	public FileJPA registerFile(FileJPA file) throws PersistenceException {
		// the new id is the highest stored id plus one; the table stays locked until the file is stored
		entman.createNativeQuery("LOCK TABLE FlexographicManagement.file IN EXCLUSIVE MODE").executeUpdate();
		try {
			int lastId = (Integer) entman.createQuery("SELECT COALESCE(MAX(f.id), 0) FROM FileJPA f").getSingleResult();
			int newId = lastId+1;
			
			file.setId(newId);
			entman.persist(file);
		} catch (PersistenceException e) {
			System.out.println(e.getCause());
			System.out.println(e);
			throw e;
		}

			
		return file;
	}
	
	/**
	 * Same lock-then-maximum-plus-one scheme as registerFile, applied to the deck table; the
	 * caller gets back the argument with its new id.
	 */
	@Override
	public DeckJPA registerDeck(DeckJPA deck) throws PersistenceException {
		// the new id is the highest stored id plus one; the table stays locked until the deck is stored
		entman.createNativeQuery("LOCK TABLE FlexographicManagement.deck IN EXCLUSIVE MODE").executeUpdate();
		try {
			int lastId = (Integer) entman.createQuery("SELECT COALESCE(MAX(d.id), 0) FROM DeckJPA d").getSingleResult();
			int newId = lastId+1;
			
			deck.setId(newId);
			entman.persist(deck);
		} catch (PersistenceException e) {
			System.out.println(e.getCause());
			System.out.println(e);
			throw e;
		}
		
			
		return deck;
	}
	
	/**
	 * Same lookup as listDescMaterialTypebyLanguage, but returns the language's stop-cause
	 * descriptions, or null when the id matches no language.
	 */
	@Override
	public Collection<DescStopCauseJPA> listDescStopCausesbyLanguage(int languageId) throws PersistenceException {
		LanguageJPA element;
		Iterator<LanguageJPA> iter;
		Collection<LanguageJPA> languages;
		Collection<DescStopCauseJPA> allDescStopCausesbyLanguage = null;

		try {
			languages = entman.createQuery("FROM LanguageJPA l WHERE l.id = :id")
				.setParameter("id", languageId).getResultList();
			
			if (!languages.isEmpty() || languages.size() == 1) {
				iter = languages.iterator();
				element = iter.next();
				allDescStopCausesbyLanguage = element.getDescStopCausebyLanguage();
			}
		} catch (PersistenceException e) {
			System.out.println(e);
			throw e;
		}
		
		
		return allDescStopCausesbyLanguage;
	}
	
	/**
	 * Same lock-then-maximum-plus-one scheme as registerFile, applied to the order table.
	 */
	@Override
	public OrderJPA registerOrder(OrderJPA order) throws PersistenceException {
		// the new id is the highest stored id plus one; the table stays locked until the order is stored
		entman.createNativeQuery("LOCK TABLE FlexographicManagement.order IN EXCLUSIVE MODE").executeUpdate();
		try {
			int lastId = (Integer) entman.createQuery("SELECT COALESCE(MAX(o.id), 0) FROM OrderJPA o").getSingleResult();
			int newId = lastId+1;
			
			order.setId(newId);
			entman.persist(order);
		} catch (PersistenceException e) {
			System.out.println(e.getCause());
			System.out.println(e);
			throw e;
		}
		
			
		return order;
	}
	
	/**
	 * Returns the file with the given id, or null when none exists; this lookup binds a positional
	 * ?1 parameter where the collection lookups use named ones.
	 */
	@Override
	public FileJPA showFile(int fileId) throws PersistenceException{
		Collection<FileJPA> files;
		Iterator<FileJPA> iter;
		FileJPA file = null;
		try {
			files = entman.createQuery("FROM FileJPA f WHERE f.id = ?1")
				.setParameter(1, fileId).getResultList();
			
			if (!files.isEmpty() || files.size() == 1) {
				iter = files.iterator();
				file = iter.next();
			}
		} catch (PersistenceException e) {
			System.out.println(e);
			throw e;
		}

		return file;
	}
	
	
	/**
	 * Returns the stop cause with the given id, or null when none exists.
	 */
	@Override
	public StopCauseJPA getStopCause(int stopCauseId) throws PersistenceException {
		Collection<StopCauseJPA> stopCauses;
		Iterator<StopCauseJPA> iter;
		StopCauseJPA stopCause = null;
		try {
			stopCauses = entman.createQuery("FROM StopCauseJPA s WHERE s.id = ?1")
				.setParameter(1, stopCauseId).getResultList();
			
			if (!stopCauses.isEmpty() || stopCauses.size() == 1) {
				iter = stopCauses.iterator();
				stopCause = iter.next();
			}
		} catch (PersistenceException e) {
			System.out.println(e);
			throw e;
		}

		return stopCause;
	}
	
	/**
	 * Persists the entity as given; unlike the other register methods it takes no lock and assigns
	 * no id.
	 */
	@Override
	public StopCauseTimeJPA registerStopCauseTime(StopCauseTimeJPA stopCausetime) throws PersistenceException {
	
		try {
			entman.persist(stopCausetime);
		} catch (PersistenceException e) {
			System.out.println(e.getCause());
			System.out.println(e);
			throw e;
		}
		

		return stopCausetime;
	}
	
	
	
	
	/**
	 * An empty filter returns every file ordered by id; any other filter does a substring match on
	 * the name. A null filter throws NullPointerException because equals is called on it.
	 * PersistenceException is unchecked, so it is rethrown even though this signature does not
	 * declare it.
	 */
	@Override
	public Collection<FileJPA> listFiles(String nameFilter) {
		
		try {

			if(nameFilter.equals("")){
       
    				Collection<FileJPA> allUsers = entman
    						.createQuery("from FileJPA ORDER BY id")
    						.getResultList();
    				
    				return allUsers;
			}else{
    				Query query = entman.createQuery("from FileJPA f WHERE f.name LIKE :nameFilter ORDER BY id");
    	
    				// Wraps the filter in wildcards, e.g. "blue" becomes "%blue%" and matches any
    				// name containing it; a % or _ typed in the filter keeps its LIKE meaning.
    				query.setParameter("nameFilter", new StringBuilder("%").append(nameFilter).append("%").toString());
					
    				Collection<FileJPA> files = query.getResultList();
    				return files;
			}
		} catch (PersistenceException e) {
			System.out.println(e);
			throw e;
		}

	}
	
	
	/**
	 * Returns the decks the matching file entity exposes, or null when no file has that id.
	 */
	@Override
	public Collection<DeckJPA> listDecksbyFile(int fileId) throws PersistenceException {
		FileJPA element;
		Iterator<FileJPA> iter;
		Collection<FileJPA> files;
		Collection<DeckJPA> allDecksbyFiles = null;

		try {
			files = entman.createQuery("FROM FileJPA l WHERE l.id = :id")
				.setParameter("id", fileId).getResultList();
			
			if (!files.isEmpty() || files.size() == 1) {
				iter = files.iterator();
				element = iter.next();
				allDecksbyFiles = element.getDecksbyFile();
			}
		} catch (PersistenceException e) {
			System.out.println(e);
			throw e;
		}
		
		
		return allDecksbyFiles;
	}
	
	/**
	 * merge copies the argument's state into a managed instance, but its return value is dropped,
	 * so the caller gets back the detached object it passed in rather than the managed one.
	 */
	@Override
	public FileJPA modifyFile(FileJPA file) throws PersistenceException{
		try {
			entman.merge(file);
		} catch (PersistenceException e) {
			System.out.println(e.getCause());
			System.out.println(e);
			throw e;
		}
		
		return file;	
	}
	
	/**
	 * True when at least one file has exactly this name; the matching rows are loaded in full just
	 * to test whether the list is empty.
	 */
	@Override
	public Boolean fileNameExist(String name)throws PersistenceException{
		Collection<FileJPA> file;
		boolean exist = false;
		try {
			file = entman.createQuery("FROM FileJPA f WHERE f.name = :name")
				.setParameter("name", name).getResultList();
			
			if(file.size() > 0){
				exist = true;
			}

		} catch (PersistenceException e) {
			System.out.println(e);
			throw e;
		}
		return exist;
	}
	
	/**
	 * Same merge behaviour as modifyFile: the returned deck is the caller's detached argument.
	 */
	@Override
	public DeckJPA modifyDeck(DeckJPA deck) throws PersistenceException{
		try {
			entman.merge(deck);
		} catch (PersistenceException e) {
			System.out.println(e.getCause());
			System.out.println(e);
			throw e;
		}
		
		return deck;	
	}
	
	/**
	 * Returns the orders the matching file entity exposes, or null when no file has that id.
	 */
	@Override
	public Collection<OrderJPA> listOrdersbyFile(int fileId) throws PersistenceException {
		FileJPA element;
		Iterator<FileJPA> iter;
		Collection<FileJPA> files;
		Collection<OrderJPA> allOrdersbyFiles = null;

		try {
			files = entman.createQuery("FROM FileJPA l WHERE l.id = :id")
				.setParameter("id", fileId).getResultList();
			
			if (!files.isEmpty() || files.size() == 1) {
				iter = files.iterator();
				element = iter.next();
				allOrdersbyFiles = element.getOrdersbyFile();
			}
		} catch (PersistenceException e) {
			System.out.println(e);
			throw e;
		}
		
		return allOrdersbyFiles;
	}
	
	/**
	 * True when any order has exactly this code; the code is echoed to standard output before the
	 * query runs.
	 */
	@Override
	public Boolean orderCodeExist(String code)throws PersistenceException{
		Collection<OrderJPA> order;
		boolean exist = false;
		try {
			System.out.println("EJB CODE= "+code);
			order = entman.createQuery("FROM OrderJPA o WHERE o.code = :code")
				.setParameter("code", code).getResultList();
			
			if(order.size() > 0){
				exist = true;
			}

		} catch (PersistenceException e) {
			System.out.println(e);
			throw e;
		}
		return exist;
	}
	
	

}
