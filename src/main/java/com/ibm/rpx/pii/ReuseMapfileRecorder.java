/*
 * Records PII entries by appending them to the one existing map file given at construction, and
 * ignores any map file set later. Calling write appends the buffered content and flush then
 * empties it, so a second write without a flush between would append the same lines again.
 */
package com.ibm.rpx.pii;

import com.ibm.rpx.Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class ReuseMapfileRecorder extends DefaultPIISourceRecorder {
	private File mapfile;

	public ReuseMapfileRecorder(final File mapfile){
		this.mapfile = mapfile;
	}
	
	@Override
	public void setMapFile(final File mapFile){
		// The reused map file is fixed at construction
	}
	
	@Override
	public void write(){
		FileWriter w = null;
        try {
            // Append mode keeps the lines already in the file.
            w = new FileWriter(mapfile, true);
            for(String e : getContent()){
                w.write(e);
            }
            w.flush();
        } catch (IOException e) {
            Message.show(Message.error, e.toString());
        }
        finally{
            if(w != null){
                try {
                    w.close();
                } catch (IOException e) {}
            }
        }
	}
	
	@Override
	public void flush(){
		getContent().clear();
	}
	
	public long getLastMaxId(){
		long maxId = 0L;
		
		BufferedReader br = null;
		final IObjectIDProducer producer = PIIHelper.getIDProducer();
		try{
			
			br = new BufferedReader(new FileReader(mapfile));
			String line = null;
			while((line = br.readLine()) != null){
				String[] tokens = line.split(breaker);
				// Lines with fewer than five tokens are skipped, and the first token of each
				// remaining line is decoded to an ID by the current producer.
				if(tokens.length < 5){
					continue;
				}
				
				long id = producer.decode(tokens[0]);
				if(id > maxId){
					maxId = id;
				}
			}
			br.close();
			
		}
		catch(Exception e){
			// keep the highest id found so far
		}
        finally{
        	if(br != null){
	            try {
	            	br.close();
	            } catch (IOException e) {}
            }
        }
		
		return maxId;
	}
}
