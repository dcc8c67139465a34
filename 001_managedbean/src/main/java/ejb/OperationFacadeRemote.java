/*
 * Declares the remote contract for operation data: registering and modifying files, decks, orders
 * and stop-cause times, fetching a file or stop cause by id, listing items per file, listing
 * language-specific descriptions, and checking whether a file name or order code is already used.
 */
package ejb;

import java.util.Collection;

import javax.ejb.Remote;

import jpa.DeckJPA;
import jpa.DescMaterialTypeJPA;
import jpa.DescStopCauseJPA;
import jpa.FileJPA;
import jpa.OrderJPA;
import jpa.StopCauseJPA;
import jpa.StopCauseTimeJPA;

/**
 * Remote clients call these methods across JVMs, so arguments and returned entities pass by value
 * rather than by reference.
 */
@Remote
public interface OperationFacadeRemote {
	public Collection<DescMaterialTypeJPA> listDescMaterialTypebyLanguage(int languageId);
	public FileJPA registerFile(FileJPA file);
	public DeckJPA registerDeck(DeckJPA deck);
	public Collection<DescStopCauseJPA> listDescStopCausesbyLanguage(int languageId);
	public OrderJPA registerOrder(OrderJPA order);
	public FileJPA showFile(int fileId);
	public StopCauseJPA getStopCause(int stopCauseId);
	public StopCauseTimeJPA registerStopCauseTime(StopCauseTimeJPA stopCausetime);
	public Collection<FileJPA> listFiles(String nameFilter);
	public Collection<DeckJPA> listDecksbyFile(int fileId);
	public FileJPA modifyFile(FileJPA file);
	public Boolean fileNameExist(String name);
	public DeckJPA modifyDeck(DeckJPA deck);
	public Collection<OrderJPA> listOrdersbyFile(int fileId);
	public Boolean orderCodeExist(String code);

}
