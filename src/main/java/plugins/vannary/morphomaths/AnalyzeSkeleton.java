/*
 * Traces a skeleton image or volume into a list of edges, merges edges that continue each other at
 * a wide enough angle, and reports them. execute copies the input sequence into the shared field
 * seq and sends it to analyzeSkeleton for a single slice or analyzeSkeleton3D for a stack. It then
 * passes the edges to groupEdges, which rewrites the list in place. The tracers also relabel the
 * copy's pixels: background stays 0, branch ends and junctions become 2, each traced edge's inner
 * pixels get their own value from 3 upward, and pixels never reached keep 1. The optional ROI
 * drawing and Excel export both read seq, so they depend on execute having set it first.
 */
package plugins.vannary.morphomaths;

import icy.file.FileUtil;
import icy.image.IcyBufferedImage;
import icy.roi.ROI2DLine;
import icy.sequence.Sequence;
import icy.type.collection.array.Array1DUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import jxl.Workbook;
import jxl.write.Formula;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import plugins.adufour.blocks.lang.Block;
import plugins.adufour.blocks.util.VarList;
import plugins.adufour.ezplug.EzPlug;
import plugins.adufour.ezplug.EzVarBoolean;
import plugins.adufour.ezplug.EzVarFile;
import plugins.adufour.ezplug.EzVarInteger;
import plugins.adufour.ezplug.EzVarSequence;

public class AnalyzeSkeleton extends EzPlug implements Block{
	
	/* SEQUENCE EN ENTREE */
	private EzVarSequence in = new EzVarSequence("Sequence in ");
	
	/* WORKBOOK */
	private EzVarFile fileXls = new EzVarFile("Xls File",FileUtil.getCurrentDirectory());
	
	/* SEQUENCE EN SORTIE */
	private EzVarSequence out = new EzVarSequence("Sequence out");
	
	/* MELTING ANGLE */
	private EzVarInteger ezMeltingAngle = new EzVarInteger("melting angle", 0, 180, 1);
	
	/*DRAW ROI*/
	private EzVarBoolean drawROI = new EzVarBoolean("draw ROI", false);
	/**
	 * Working copy of the input, set by execute and read by drawROIOnEdges and saveResult2Excel,
	 * so it must be set before either runs.
	 */
	private  Sequence seq;

	@Override
	protected void initialize() {
		super.addEzComponent(in);
	    super.addEzComponent(fileXls);
	    super.addEzComponent(ezMeltingAngle);
	    super.addEzComponent(drawROI);
	}

	@Override
	protected void execute() {
		// The tracers overwrite pixel values with labels, so they run on the copy rather than on
		// the input sequence.
		seq = in.getValue().getCopy();
		ArrayList<Edge> edges = null;
		// A stack deeper than one slice takes the 26-neighbour 3D path; a single slice takes the
		// 8-neighbour path on z=0.
		if(seq.getSizeZ()>1){
			edges=analyzeSkeleton3D(seq);
		}else{
			edges=analyzeSkeleton(seq, 0);
		}
		// Merging runs after tracing because it works on the vertex coordinates the tracers found;
		// the list is changed in place and then used by the ROI and export steps.
		groupEdges(edges);

		addSequence(seq);
		out.setValue(seq);
		if(drawROI.getValue()){
			drawROIOnEdges(edges);
		}
		// With no file chosen the export is skipped; otherwise the sheet is written to the chosen
		// path.
		if(fileXls.getValue()!=null){
			saveResult2Excel(fileXls.getValue().getPath(),edges);
		}
		

	}

	@Override
	public void clean() {
		
	}

	
	@Override
	public void declareInput(VarList inputMap) {
		// Exposes the same four inputs as the dialog when the plugin runs as a block; the single
		// output is the labelled copy.
		inputMap.add(in.getVariable());
		inputMap.add(fileXls.getVariable());
		inputMap.add(ezMeltingAngle.getVariable());
		inputMap.add(drawROI.getVariable());
}

	@Override
	public void declareOutput(VarList outputMap) {
		outputMap.add(out.getVariable());
}
	/**
	 * Reads the row-major pixel at (x,y); positions outside the image read as background 0, so
	 * neighbour scans at the border need no special case.
	 */
	private double getTabVal(double[] tab,int x,int y,int nc,int nr) {
		if (x<0||x>=nc||y<0||y>=nr) {
			return 0.0;
		}
		return tab[x+nc*y];	
	}
	
	/**
	 * Writes outside the image are dropped, matching the reads in getTabVal.
	 */
	private void setTabVal(double[] tab,int x,int y,double d,int nc,int nr) {
		if (x<0||x>=nc||y<0||y>=nr) {
			return;
		}
		tab[x+nc*y] = d;	
		}
	/**
	 * 3D read from an array indexed [x + nc*y][z]; positions outside the volume read as 0.
	 */
	private double getTabVal3D(double[][] tab,int x,int y,int z,int nc,int nr,int nz) {
		if (x<0||x>=nc||y<0||y>=nr||z<0||z>=nz) {
			return 0.0;
		}
		return tab[x + nc*y][z];
	}
	private void  setTabVal3D(double[][] tab,int x,int y,int z,double d,int nc,int nr,int nz) {
		if (x<0||x>=nc||y<0||y>=nr||z<0||z>=nz) {
			return;
		}
		tab[x + nc*y][z] = d;
	}

	/**
	 * Counts the 8-connected neighbours whose value is exactly 1.0, that is skeleton pixels not
	 * yet visited; visited pixels hold 2 or a label of 3 or more and are not counted.
	 */
	public  int getNbNeighbors(double[] tab,int i,int j,int width,int height) { 
		int nbNeighbors =0;
		
		for (int l = j-1; l<=j+1;l++) {
			for (int k = i-1;k<=i+1;k++){
				if(l!=j||k!=i){
					if (getTabVal(tab,k,l,width,height)==1.0) {
						nbNeighbors +=1;
					}
				}
			}	
		}	
		return nbNeighbors;
	}

	/**
	 * Same scan as getNbNeighbors but returns the points in row-major order, top-left first, each
	 * tagged with the caller's z; the tracer always follows the first one.
	 */
	public ArrayList<Point3DEdge> getNeighbors(double[] tab,int i,int j,int z,int width,int height) {
		ArrayList<Point3DEdge> list = new ArrayList<Point3DEdge>();
		for (int l = j-1; l<=j+1;l++) {
			for (int k = i-1;k<=i+1;k++){
				if(l!=j||k!=i){
					if (getTabVal(tab,k,l,width,height)==1.0) {
						list.add(new Point3DEdge(k,l,z));
					}
				}
			}	
		}	
		return list;
	}

	/** Regroup edges with specific angle between it**/
	public void groupEdges(ArrayList<Edge> edges)
	{
		// For each edge i, scans the later edges sharing an endpoint with it and keeps the one
		// whose angle at that shared point is largest and at least the melting angle.
		// angleCalculator returns -1 for a zero-length arm, which never passes a non-negative
		// threshold.
		double angle = 0;
		double angleMax = 0;
	
		double meltingAngle=ezMeltingAngle.getValue();
		int j =0;
		Point3DEdge v1 = null;
		Point3DEdge v2 = null;
		Point3DEdge pRemove=null;
		Edge listToMerge = null;
		boolean invert=false;
		int i = 0;
		// After a merge i restarts at 0 because the merged edge has new endpoints that earlier
		// edges may now touch; each merge removes one edge, so there are at most size-1 merges.
		while (i<edges.size())
		{
			j=i+1;
			pRemove=null;
			listToMerge = null;
			angleMax =0;
			
			// Edges whose vertices are under 2 apart, such as (0,0,0) and (1,1,0) at 1.41, are
			// neither extended nor merged into another edge.
			if(Distancebetween2Point3D(edges.get(i).getVertex1(), edges.get(i).getVertex2())<2){//we don't take into consideration close edges
				i+=1;
				continue;
			}
			
			while(j<edges.size())
			{


				if(Distancebetween2Point3D(edges.get(j).getVertex1(), edges.get(j).getVertex2())<2){//we don't take into consideration close edges
					j+=1;
					continue;
				}
				// Four checks cover each way the two edges can touch; each measures the angle at
				// the shared vertex between the far endpoints of i and j, and v1/v2 keep those far
				// ends as the merged edge's vertices.
				if(samePoint3D(edges.get(i).getVertex1(), edges.get(j).getVertex1()))
				{

					angle = angleCalculator(edges.get(i).getVertex1(), edges.get(i).getVertex2(), edges.get(j).getVertex2());

				
					if(angle >= meltingAngle)
					{
						// Because the test is >=, the later candidate wins a tie, whether later by
						// j or by check order.
						if(angle>=angleMax){
							angleMax = angle;
							listToMerge = edges.get(j);
							// pRemove is j's endpoint that coincides with i; it is taken out of
							// j's point list before the lists are fused, and invert is handed to
							// fuseEdges with that list.
							pRemove= listToMerge.getVertex1();
							invert=true;
							v1=edges.get(i).getVertex2();
							v2=edges.get(j).getVertex2();
						}
						
					
					}
				}
				
				if(samePoint3D(edges.get(i).getVertex1(), edges.get(j).getVertex2()))
				{

					angle = angleCalculator(edges.get(i).getVertex1(), edges.get(i).getVertex2(), edges.get(j).getVertex1());
				

					if(angle >= meltingAngle){
						if(angle>=angleMax){
							angleMax = angle;
							listToMerge = edges.get(j);
							pRemove= listToMerge.getVertex2();
							invert = false;
							v1=edges.get(i).getVertex2();
							v2=edges.get(j).getVertex1();
						}
					
					}
				}
				
				if(samePoint3D(edges.get(i).getVertex2(), edges.get(j).getVertex1()))
				{

					angle = angleCalculator(edges.get(i).getVertex2(), edges.get(i).getVertex1(), edges.get(j).getVertex2());

					if(angle >= meltingAngle){
						if(angle>=angleMax){
							angleMax = angle;
							listToMerge = edges.get(j);
							pRemove= listToMerge.getVertex1();
							invert=false;
							v1=edges.get(i).getVertex1();
							v2=edges.get(j).getVertex2();
							edges.get(i).invertEdge();
						}
					
					}
				
				}
				
				if(samePoint3D(edges.get(i).getVertex2(), edges.get(j).getVertex2()))
				{

					angle = angleCalculator(edges.get(i).getVertex2(), edges.get(i).getVertex1(), edges.get(j).getVertex1());

					if(angle >= meltingAngle){
						if(angle>=angleMax){
							angleMax = angle;
							listToMerge = edges.get(j);
							pRemove= listToMerge.getVertex2();
							invert=true;
							v1=edges.get(i).getVertex1();
							v2=edges.get(j).getVertex1();
						}
				
					}
			
				
				}
				
				j+=1;
			}
				// Applies the best candidate found for i: i's vertices become the two far ends,
				// j's points are fused into i, and j leaves the list.
				if(listToMerge!=null){
					listToMerge.removePoint3DFromList(pRemove);
					edges.get(i).setVertex1(v1);
					edges.get(i).setVertex2(v2);
					edges.get(i).fuseEdges(listToMerge,invert);
				edges.remove(listToMerge);
				
				i=0;
			
				
			}else{
				i+=1;
			}
		}
		
		
	}
	
	/**
	 * Traces slice z at time point 0, channel 0, as chains of pixels between endpoints and
	 * junctions, returning one Edge per chain and writing the label image back into that slice.
	 */
	public ArrayList<Edge> analyzeSkeleton(Sequence seq, int z){
		
		
	
		int t=0;
		
		int width=seq.getWidth();
		int height=seq.getHeight();
		
			
		// Label for the inner pixels of the next edge; starting at 3 keeps it apart from unvisited
		// 1 and vertex 2, and it rises by one per edge.
		int co=3;	
				
		IcyBufferedImage img = seq.getImage(t,z);
			
		ArrayList<Edge> edges = new ArrayList<Edge>();
	
		LinkedList<Point3DEdge> fifo=new LinkedList<Point3DEdge>();
		
		double[] tabDouble;
						
		tabDouble=Array1DUtil.arrayToDoubleArray(img.getDataXY(0),img.isSignedDataType());		
		// Any non-zero value becomes 1, so the rest of the method can test for exactly 1.0 to mean
		// unvisited skeleton.
		for(int j=0;j<height;j++)
			for(int i=0;i<width;i++)
				if(tabDouble[i+j*width]!=0)//sets all non-zero pixels to 1
					tabDouble[i+j*width]=1.0;
		for(int j=0;j<height;j++) //for all the cc
			for(int i=0;i<width;i++){
				// Tracing starts only at endpoints, meaning unvisited pixels with exactly one
				// unvisited neighbour; a component with no such pixel, such as a closed loop or a
				// lone pixel, is never traced and keeps value 1.
				if((getTabVal(tabDouble, i, j, width, height)==1.0)&&(getNbNeighbors(tabDouble, i, j, width, height)==1)){
					
						fifo.add(new Point3DEdge(i, j,z));
						// The queue holds vertices that may still have untraced branches; a
						// junction is queued once per remaining branch, and each poll follows one
						// branch from it.
						while(!fifo.isEmpty())
						{
							Point3DEdge v1 = fifo.poll();//get the first element
							ArrayList<Point3DEdge> list = new ArrayList<Point3DEdge>();	
							list.add(v1);
						
							int k = (int) v1.getX();
							int l = (int) v1.getY();
							int nbNeighbors = getNbNeighbors(tabDouble, k, l, width, height);
						
							// Marking the start as 2 before the first neighbour's count is taken
							// keeps the walk from stepping back onto it.
							setTabVal(tabDouble, k, l, 2, width, height);
							
							// Zero means every branch of this vertex was used by other walks after
							// it was queued, so no edge is made.
							if(nbNeighbors==0)
							{
								continue;
							}
							// Follows the first unvisited neighbour in row-major order; at a
							// junction the other branches are left for later polls.
							Point3DEdge p= getNeighbors(tabDouble, k, l, z,width, height).get(0);
							k = (int)p.getX();
							l = (int)p.getY();
							nbNeighbors = getNbNeighbors(tabDouble, k, l, width, height);
						
							// follow the branch while the current pixel has exactly one unvisited neighbor
							while(nbNeighbors==1){
								// Each inner pixel gets this edge's label co; the walk stops on a
								// pixel with 0 unvisited neighbours, a branch end, or with 2 or
								// more, a junction.
								setTabVal(tabDouble, k, l, co, width, height);
								list.add(new Point3DEdge(k, l, z));
								p= getNeighbors(tabDouble, k, l, z,width, height).get(0);
								k = (int)p.getX();
								l = (int)p.getY();
								nbNeighbors = getNbNeighbors(tabDouble, k, l, width, height);
							
							
							}
							
							// The stopping pixel becomes a vertex labelled 2. Example: a straight
							// run of five pixels traced from one end gives a list of the start,
							// three pixels labelled co and the end; the end has no neighbours
							// left, so nothing is queued.
							setTabVal(tabDouble, k, l, 2, width, height);
							Point3DEdge v2 = new Point3DEdge(k, l,z);
						
							list.add(v2);
							Edge e = new Edge(v1, v2,list);
							
						
							edges.add(e);
								
							// Queues the end vertex once per unvisited branch leaving it; a branch
							// end with 0 queues nothing.
							for (int n =0;n<nbNeighbors;n++){
								fifo.add(new Point3DEdge(k, l,z));
							}
							co+=1;

						}
				}
				
		 	}
				
		// Writes the labels back into channel 0 in the image's own array type, so the slice now
		// holds 0, 1, 2 and edge labels instead of its input values.
		img.setDataXY(0,Array1DUtil.doubleArrayToArray(tabDouble, img.getDataXY(0)));
		seq.setName(seq.getName()+"_AnalyzeSkeleton");
		return edges;
	}
	
	/**
	 * 26-connected form of getNbNeighbors over an array indexed [x + width*y][z].
	 */
	public int getNbNeighbors3D(double[][] tab,int i,int j,int z ,int width,int height,int depth) { 
		int nbNeighbors =0;
		for (int m=z-1;m<=z+1;m++){
			for (int l = j-1; l<=j+1;l++) {
				for (int k = i-1;k<=i+1;k++){
					if(l!=j||k!=i||m!=z){
						if((getTabVal3D(tab, k, l,m, width, height,depth)==1.0))
						{
							nbNeighbors +=1;
						}
					}
				}	
			}
		}
		return nbNeighbors;
	}
	
	
	/**
	 * Returns unvisited 26-neighbours ordered by z, then row, then column; the 3D tracer follows
	 * the first one.
	 */
	public ArrayList<Point3DEdge> getNeighbors3D(double[][] tab,int i,int j,int z ,int width,int height,int depth) {
		ArrayList<Point3DEdge> list = new ArrayList<Point3DEdge>();
		
		for (int m=z-1;m<=z+1;m++){
			for (int l = j-1; l<=j+1;l++) {
				for (int k = i-1;k<=i+1;k++){
					if((l!=j||k!=i||m!=z)){
						if(getTabVal3D(tab, k, l,m, width, height,depth)==1.0)
						{
							list.add(new Point3DEdge(k,l,m));
						}
					}
				}	
			}
		}
		
		
		return list;
	}
	
	
	/**
	 * Runs the same tracing as analyzeSkeleton over every slice of time point 0 with
	 * 26-connectivity; the whole volume sits in one array so walks can cross slices, and labels
	 * are written back slice by slice without renaming the sequence.
	 */
	public ArrayList<Edge> analyzeSkeleton3D(Sequence seq){
		
		
		
		int t=0;
		
		int width=seq.getWidth();
		int height=seq.getHeight();
		int depth =seq.getSizeZ();
		IcyBufferedImage img; 
		double [] tab;
		
		// Indexed [x + width*y][z], the layout getTabVal3D and setTabVal3D expect.
		double[][] tabDouble=new double[width*height][depth];
		double[] tabToPut;
		//create 3D volume of skeleton
		for(int z=0;z<depth;z++){
			img=seq.getImage(t, z);
			tabToPut=Array1DUtil.arrayToDoubleArray(img.getDataXY(0),img.isSignedDataType());
			for(int i=0;i<tabToPut.length;i++)
				tabDouble[i][z]=tabToPut[i];
		}
		ArrayList<Edge> edges = new ArrayList<Edge>();
	
		LinkedList<Point3DEdge> fifo=new LinkedList<Point3DEdge>();
	
		for(int z=0;z<depth;z++)
			for(int j=0;j<height;j++)
				for(int i=0;i<width;i++)
					if(tabDouble[i+j*width][z]!=0)//sets all non-zero voxels to 1
						tabDouble[i+j*width][z]=1.0;
		// co numbers edges across the whole volume, so each label belongs to one edge in every
		// slice.
		int co=3;	
		for(int z=0;z<depth;z++) //for all the cc
			for(int j=0;j<height;j++)
				for(int i=0;i<width;i++){
					// Same endpoint rule as in 2D, counted over 26 neighbours; components without
					// an endpoint keep value 1.
					if((getTabVal3D(tabDouble, i, j,z, width, height,depth)==1.0)&&(getNbNeighbors3D(tabDouble, i, j,z, width, height,depth)==1)){
						
							fifo.add(new Point3DEdge(i, j,z));
							while(!fifo.isEmpty())
							{
								Point3DEdge v1 = fifo.poll();//get the first element
								ArrayList<Point3DEdge> list= new ArrayList<Point3DEdge>() ;
								list.add(v1);
								int k = (int) v1.getX();
								int l = (int) v1.getY();
								int m = (int) v1.getZ();
								int nbNeighbors = getNbNeighbors3D(tabDouble, k, l, m,width, height,depth);
							
								setTabVal3D(tabDouble, k, l, m, 2, width, height, depth);
								
								if(nbNeighbors==0)
								{
									continue;
								}
								
								Point3DEdge p= getNeighbors3D(tabDouble, k, l, m,width, height,depth).get(0);
								k = (int)p.getX();
								l = (int)p.getY();
								m = (int) p.getZ();
								nbNeighbors = getNbNeighbors3D(tabDouble, k, l, m,width, height,depth);
								
								// follow the branch while the current voxel has exactly one unvisited neighbor
								while(nbNeighbors==1){
									
									setTabVal3D(tabDouble,k, l, m, co, width, height, depth);
									
									list.add(new Point3DEdge(k, l, m));
									
									p= getNeighbors3D(tabDouble, k, l, m,width, height,depth).get(0);
									k = (int)p.getX();
									l = (int)p.getY();
									m = (int) p.getZ();
									
									nbNeighbors = getNbNeighbors3D(tabDouble, k, l, m,width, height,depth);
								
								
								}
								
								setTabVal3D(tabDouble, k, l, m, 2, width, height, depth);
								Point3DEdge v2 = new Point3DEdge(k, l, m);
								
								list.add(v2);
								
								
								Edge e = new Edge(v1, v2,list);
								
							
								edges.add(e);
									
								// The count is recomputed on each pass, but nothing changes the
								// array inside this loop, so the vertex is queued once per
								// untraced branch.
								for (int n =0;n<getNbNeighbors3D(tabDouble, k, l, m,width, height,depth);n++){
									fifo.add(new Point3DEdge(k, l, m));
								}
								co+=1;

							}
					}
					
			 	}
		// Copies each z column of the volume back into its own slice's channel 0.
		for(int z=0;z<depth;z++){//Set data to the z slice
			img=seq.getImage(t,z);
			tab=new double[tabDouble.length];
			for(int i=0;i<tabDouble.length;i++)
				tab[i]=tabDouble[i][z];
			img.setDataXY(0,Array1DUtil.doubleArrayToArray(tab, img.getDataXY(0)));
		}
		
		return edges;
	}

	public String VertexInformation(Point3DEdge p){
		return "Point3DEdge[x="+p.getX()+", y="+p.getY()+", z="+p.getZ()+"]";
	}
	
	/**
	 * Euclidean distance using all three coordinates.
	 */
	public double Distancebetween2Point3D(Point3DEdge a,Point3DEdge b){
		return Math.sqrt((b.getX()-a.getX())*(b.getX()-a.getX())+(b.getY()-a.getY())*(b.getY()-a.getY())+(b.getZ()-a.getZ())*(b.getZ()-a.getZ()));
	}
	
	/**
	 * Path length along the list: the sum of distances between consecutive points, 0 for an empty
	 * or one-point list. Example: (0,0,0), (1,0,0), (2,1,0) gives 1 + 1.414 = 2.414.
	 */
	public double realDistancebetween2Point3D(List<Point3DEdge> list){
		double dr=0;
		
		int j=1;
		int i=0;
		while(i<list.size())
		{
			
			if(j<list.size())
				dr+=Distancebetween2Point3D(list.get(i), list.get(j));
			i+=1;
			j+=1;
		}
		
		
		return dr;
	}
	
	/**
	 * Angle in degrees at p between p->p1 and p->p2, from 0 to 180, or -1 when either vector has
	 * zero length. Example: p=(0,0,0), p1=(-3,0,0), p2=(4,0,0) gives -12 / (3*4) = -1, so 180.
	 */
	public double angleCalculator(Point3DEdge p,Point3DEdge p1,Point3DEdge p2) {
	    double v1x=p1.getX()-p.getX();//1st vector x
	    double v1y=p1.getY()-p.getY();//1st vector y
	    double v1z=p1.getZ()-p.getZ();//1st vector z
	    
	    double v2x=p2.getX()-p.getX();//2nd vector x
	    double v2y=p2.getY()-p.getY();//2nd vector y
	    double v2z=p2.getZ()-p.getZ();//2nd vector z
	    
	    double scalarProduct=(v1x*v2x+v1y*v2y+v1z*v2z);
	    
	    double magnitude1 = Distancebetween2Point3D(p,p1);
	    double magnitude2 = Distancebetween2Point3D(p,p2);
	    
	    if((magnitude1==0)||(magnitude2==0))
	    	return -1;

	    // Clamping the cosine to [-1,1] keeps rounding from pushing it outside acos's domain,
	    // which would give NaN.
	    return Math.toDegrees(Math.acos(Math.max(-1,Math.min(1,scalarProduct/(magnitude1*magnitude2)))));
	    
	}
	
	/**
	 * Adds one non-editable line ROI per edge between its two vertices on seq, using x and y only,
	 * so z plays no part in where each line is drawn.
	 */
	public void drawROIOnEdges(List<Edge> edges){
		for(Edge e : edges){
			ROI2DLine roi = new ROI2DLine(e.getVertex1().getX(),e.getVertex1().getY(),e.getVertex2().getX(),e.getVertex2().getY());
			roi.setEditable(false);
			seq.addROI(roi);
		}
		
	}


	/**
	 * Exact double comparison; the tracers build points from whole pixel positions, so coinciding
	 * ends compare equal.
	 */
	public boolean samePoint3D(Point3DEdge p1,Point3DEdge p2){
		if(p1.getX()==p2.getX() && p1.getY()==p2.getY() && p1.getZ()==p2.getZ())
			return true;
		else
			return false;
	}
	
	/**
	 * Linear search by coordinates; returns -1 when no point matches.
	 */
	public int indexOfPoint3D(List<Point3DEdge> list,Point3DEdge p){
		for(int i=0;i<list.size();i++){
			if(samePoint3D(list.get(i), p))
				return i;
		}
		return -1;
	}
	
	/**
	 * Writes one row per edge to a workbook at path: vertex coordinates in columns 0–5, then path
	 * length, vertex distance, point count and their ratio in columns 6–9, followed by a formula
	 * under the ratio column.
	 */
	public void  saveResult2Excel(String path, ArrayList<Edge> edges){
		String folder=FileUtil.getDirectory(seq.getFilename());
		String fileResultExcel=folder+seq.getName()+"(SAVE_XLS)"+".xls";
		
		try{
			WritableWorkbook pageresultat=Workbook.createWorkbook(new File(path));
			WritableSheet page = pageresultat.createSheet("RESULT ",0);
			
			page.mergeCells(0,0,2,0);//x1,y1,x2,y2 document dim/coord
			page.mergeCells(3,0,5,0);//x1,y1,x2,y2 document dim/coord
			page.setColumnView(6,40);
			page.setColumnView(7,40);

			// Rows 0–2 hold the sequence name and two header rows, so edge data starts at 0-based
			// row 3, which is sheet row 4.
			int row =0;
			page.addCell(new Label(6,row,seq.getName()));
			row+=1;
			page.addCell(new Label(0,row,"Vertex 1"));
			page.addCell(new Label(3,row,"Vertex 2"));
			page.addCell(new Label(6,row,"Real distance"));
			page.addCell(new Label(7,row,"Distance between the two vertices"));
			page.addCell(new Label(8,row,"Number of pixel from segment"));
			page.addCell(new Label(9,row,"ratio"));
	
			row+=1;
			page.addCell(new Label(0,row,"x"));
			page.addCell(new Label(1,row,"y"));
			page.addCell(new Label(2,row,"z"));
			
			page.addCell(new Label(3,row,"x"));
			page.addCell(new Label(4,row,"y"));
			page.addCell(new Label(5,row,"z"));
			row+=1;
			double distance,realDistance;
			for(Edge e : edges){
				distance=  Distancebetween2Point3D(e.getVertex1(), e.getVertex2());
				// Edges whose vertices are 10 or less apart are left out, which also keeps the
				// ratio's divisor above 10.
				if(distance<=10)//remove little segment
					continue;
				jxl.write.Number number = new jxl.write.Number(0,row,e.getVertex1().getX());
				page.addCell(number);
				number = new jxl.write.Number(1,row,e.getVertex1().getY());
				page.addCell(number);
				number = new jxl.write.Number(2,row,e.getVertex1().getZ());
				page.addCell(number);
					
				number = new jxl.write.Number(3,row,e.getVertex2().getX());
				page.addCell(number);
				number = new jxl.write.Number(4,row,e.getVertex2().getY());
				page.addCell(number);
				number = new jxl.write.Number(5,row,e.getVertex2().getZ());
				page.addCell(number);
			
				realDistance = realDistancebetween2Point3D(e.getEdge());
				if(realDistance>2)//hide little number to clean excel data
					number = new jxl.write.Number(6,row,realDistance);
				page.addCell(number);
				
			
				number = new jxl.write.Number(7,row,distance);
				page.addCell(number);
				
				// Number of points in the edge's list, vertices included.
				number = new jxl.write.Number(8,row,e.getEdge().size());
				page.addCell(number);
				
				// Path length over straight distance; it is 1 when the points lie in order on the
				// segment between the vertices and grows as the edge winds.
				number = new jxl.write.Number(9,row,realDistance/distance);
				page.addCell(number);
			
						
			row+=1;
			}
			// row is now the 0-based index after the last data row, which equals that row's
			// 1-based number, so the range covers every data row. Example: two edges at rows 3 and
			// 4 leave row at 5, giving J4:J5.
			Formula  formule = new Formula(9,row,"MOYENNE(J4:J"+row+")");
			page.addCell(formule);
		
			// Nothing reaches the file until write, and close then finishes the workbook.
			pageresultat.write();
			
			pageresultat.close();
		}catch (IOException e){throw new RuntimeException(e);}
		  catch (WriteException we){throw new RuntimeException(we);}
	}
	public void  saveResult2ExcelAurel(String path, ArrayList<Edge> edges){
		String folder=FileUtil.getDirectory(seq.getFilename());
		String fileResultExcel=folder+seq.getName()+"(SAVE_XLS)"+".xls";
		
		try{
			WritableWorkbook pageresultat=Workbook.createWorkbook(new File(path));
			WritableSheet page = pageresultat.createSheet("RESULT ",0);

			int row =0;
			page.addCell(new Label(6,row,seq.getName()));
			row+=1;
			page.addCell(new Label(0,row,"# astocytes"));
			page.addCell(new Label(3,row,"id"));
			page.addCell(new Label(6,row,"# primary process"));
			page.addCell(new Label(7,row,"# secondary process"));
			page.addCell(new Label(8,row,"# third process"));
			page.addCell(new Label(9,row,"branch"));
		
			pageresultat.write();
			
			pageresultat.close();
		}catch (IOException e){throw new RuntimeException(e);}
		  catch (WriteException we){throw new RuntimeException(we);}
	}
}
